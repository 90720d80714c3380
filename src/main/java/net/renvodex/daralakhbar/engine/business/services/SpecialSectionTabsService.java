package net.renvodex.daralakhbar.engine.business.services;

import net.renvodex.daralakhbar.engine.business.dataaccesshandler.SpecialSectionTabsAccessHandler;
import net.renvodex.daralakhbar.engine.constants.ServicesUrl;

/**
 * Service class which will facilitate section tabs service,
 * section tabs service retrieve the tabs details according to given section id
 */
public class SpecialSectionTabsService extends Service {

    public SpecialSectionTabsService() {
        // Binds the base Service to a handler on the special section tabs URL, which takes the
        // section id.
        super(new SpecialSectionTabsAccessHandler(ServicesUrl.SPECIAL_SECTION_TABS_URL));
    }
}
