package net.renvodex.daralakhbar.engine.business.services;

import net.renvodex.daralakhbar.engine.business.dataaccesshandler.SectionMainNewsDataAccessHandler;
import net.renvodex.daralakhbar.engine.constants.ServicesUrl;

/**
 * Service class which will facilitate section main news service,
 * section main news service retrieve news according to given section id
 */
public class SectionMainNewsService extends Service {

    /**
     * Binds the base Service to a handler on the section main news URL, which takes the section
     * id.
     */
    public SectionMainNewsService() {
        super(new SectionMainNewsDataAccessHandler(ServicesUrl.SectionMainNewsServiceUrl));
    }

}
