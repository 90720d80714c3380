/*
 * Binds the Service runner to a matches-widget data handler constructed with
 * ServicesUrl.SectionHomeNewsServiceUrl; fetching and callbacks are inherited from Service.
 */
package net.renvodex.daralakhbar.engine.business.services;

import net.renvodex.daralakhbar.engine.business.dataaccesshandler.MatchesWidgetDataAccessHandler;
import net.renvodex.daralakhbar.engine.constants.ServicesUrl;

public class MatchesWidgetService extends Service {

    public MatchesWidgetService() {
        super(new MatchesWidgetDataAccessHandler(ServicesUrl.SectionHomeNewsServiceUrl));
    }
}
