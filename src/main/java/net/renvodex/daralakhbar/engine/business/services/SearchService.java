package net.renvodex.daralakhbar.engine.business.services;

import net.renvodex.daralakhbar.engine.business.dataaccesshandler.SearchDataAccessHandler;
import net.renvodex.daralakhbar.engine.constants.ServicesUrl;

/**
 * Service facilitating searching the news from the service
 */
public class SearchService extends Service {

    /**
     * All searches go through a handler built on the search URL.
     */
    public SearchService() {
        super(new SearchDataAccessHandler(ServicesUrl.SearchServiceUrl));
    }

}
