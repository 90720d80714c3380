/*
 * Binds the Service runner to a special-section data handler built with
 * ServicesUrl.SpecialSectionServiceUrl; fetching and callbacks are inherited from Service.
 */
package net.renvodex.daralakhbar.engine.business.services;

import net.renvodex.daralakhbar.engine.business.dataaccesshandler.SpecialSectionAccessHandler;
import net.renvodex.daralakhbar.engine.constants.ServicesUrl;

public class SpecialSectionService extends Service {

    public SpecialSectionService() {
        super(new SpecialSectionAccessHandler(ServicesUrl.SpecialSectionServiceUrl));
    }
}
