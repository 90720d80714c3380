package net.renvodex.daralakhbar.engine.business.services;

import net.renvodex.daralakhbar.engine.business.dataaccesshandler.AllVideosDataAccessHandler;
import net.renvodex.daralakhbar.engine.constants.ServicesUrl;

/**
 * Service facilitating getting all the videos from the service
 */
public class AllVideosService extends Service {

    /**
     * Binds the base Service to a handler built on the all-videos URL.
     */
    public AllVideosService() {
        super(new AllVideosDataAccessHandler(ServicesUrl.AllVideosServiceUrl));
    }

}
