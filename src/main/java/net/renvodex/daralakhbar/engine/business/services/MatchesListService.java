package net.renvodex.daralakhbar.engine.business.services;

import net.renvodex.daralakhbar.engine.business.dataaccesshandler.MatchesListDataAccessHandler;
import net.renvodex.daralakhbar.engine.constants.ServicesUrl;

/**
 * Service class which will be implemented in order to interact with the
 * service for matches
 */
public class MatchesListService extends Service {

    /**
     * Uses the section home news URL, like the match details and widget services.
     */
    public MatchesListService() {
        super(new MatchesListDataAccessHandler(ServicesUrl.SectionHomeNewsServiceUrl));
    }

}
