/*
 * Binds the Service runner to a video search data handler built with
 * ServicesUrl.SearchVideosServiceUrl; fetching and callbacks are inherited from Service.
 */
package net.renvodex.daralakhbar.engine.business.services;

import net.renvodex.daralakhbar.engine.business.dataaccesshandler.SearchVideosDataAccessHandler;
import net.renvodex.daralakhbar.engine.constants.ServicesUrl;

public class SearchVideosService extends Service {
    public SearchVideosService() {
        super(new SearchVideosDataAccessHandler(ServicesUrl.SearchVideosServiceUrl));
    }
}
