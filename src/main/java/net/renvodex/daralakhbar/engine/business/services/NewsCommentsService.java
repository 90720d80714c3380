/*
 * Binds the Service runner to the news comments data handler built with
 * ServicesUrl.NewsCommentsServiceUrl; fetching and callbacks are inherited from Service.
 */
package net.renvodex.daralakhbar.engine.business.services;

import net.renvodex.daralakhbar.engine.business.dataaccesshandler.NewsCommnetsDataAccessHandler;
import net.renvodex.daralakhbar.engine.constants.ServicesUrl;

public class NewsCommentsService extends Service {

    public NewsCommentsService() {
        super(new NewsCommnetsDataAccessHandler(ServicesUrl.NewsCommentsServiceUrl));
    }
}
