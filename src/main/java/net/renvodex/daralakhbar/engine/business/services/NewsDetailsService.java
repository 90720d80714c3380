/*
 * Binds the Service runner to a news-details data handler built with
 * ServicesUrl.NewsDetailsServiceUrl; each instance owns its handler and tracks one running task.
 */
package net.renvodex.daralakhbar.engine.business.services;

import net.renvodex.daralakhbar.engine.business.dataaccesshandler.NewsDetailsDataAccessHandler;
import net.renvodex.daralakhbar.engine.constants.ServicesUrl;

/**
 * Service for getting the details of news article
 */
public class NewsDetailsService extends Service {

    public NewsDetailsService() {
        super(new NewsDetailsDataAccessHandler(ServicesUrl.NewsDetailsServiceUrl));
    }
}
