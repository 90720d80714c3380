package net.renvodex.daralakhbar.engine.business.services;

import net.renvodex.daralakhbar.engine.business.dataaccesshandler.SectionHomeNewsDataAccessHandler;
import net.renvodex.daralakhbar.engine.constants.ServicesUrl;

/**
 * Service class which will facilitate section home news service,
 * section home news service retrieve news according to given section id
 */
public class SectionHomeNewsService extends Service {

    /**
     * Binds the base Service to a handler on the section home news URL, which takes the section
     * id.
     */
    public SectionHomeNewsService() {
        super(new SectionHomeNewsDataAccessHandler(ServicesUrl.SectionHomeNewsServiceUrl));
    }

}
