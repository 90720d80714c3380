/*
 * Binds the generic Service runner to an app-info data handler built with
 * ServicesUrl.AppInfoServiceUrl; fetching, delivery and cancelling come from Service.
 */
package net.renvodex.daralakhbar.engine.business.services;

import net.renvodex.daralakhbar.engine.business.dataaccesshandler.AppInfoDataAccessHandler;
import net.renvodex.daralakhbar.engine.constants.ServicesUrl;

public class AppInfoService extends Service {

    public AppInfoService() {
        super(new AppInfoDataAccessHandler(ServicesUrl.AppInfoServiceUrl));
    }
}
