/*
 * Binds the Service runner to a section all-news data handler built with
 * ServicesUrl.SectionAllNewsServiceUrl; fetching, delivery and cancelling come from Service.
 */
package net.renvodex.daralakhbar.engine.business.services;

import net.renvodex.daralakhbar.engine.business.dataaccesshandler.SectionAllNewsDataAccessHandler;
import net.renvodex.daralakhbar.engine.constants.ServicesUrl;

public class SectionAllNewsService extends Service {

    public SectionAllNewsService() {
        super(new SectionAllNewsDataAccessHandler(ServicesUrl.SectionAllNewsServiceUrl));
    }

}
