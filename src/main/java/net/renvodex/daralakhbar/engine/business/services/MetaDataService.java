/*
 * Binds the Service runner to a meta-data handler built with ServicesUrl.MetaDataServiceUrl;
 * fetching, delivery and cancelling come from Service.
 */
package net.renvodex.daralakhbar.engine.business.services;

import net.renvodex.daralakhbar.engine.business.dataaccesshandler.MetaDataAccessHandler;
import net.renvodex.daralakhbar.engine.constants.ServicesUrl;

public class MetaDataService extends Service {

    public MetaDataService(){
        super(new MetaDataAccessHandler(ServicesUrl.MetaDataServiceUrl));
    }
}
