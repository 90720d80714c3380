/*
 * Binds the Service runner to a video details data handler built with
 * ServicesUrl.VideosDetailsServiceUrl; fetching and callbacks are inherited from Service.
 */
package net.renvodex.daralakhbar.engine.business.services;

import net.renvodex.daralakhbar.engine.business.dataaccesshandler.VideosDetailsDataAccessHandler;
import net.renvodex.daralakhbar.engine.constants.ServicesUrl;

public class VideosDetailsService extends Service {

    public VideosDetailsService() {
        super(new VideosDetailsDataAccessHandler(ServicesUrl.VideosDetailsServiceUrl));
    }
}
