/*
 * Binds the Service runner to a match-details data handler constructed with
 * ServicesUrl.SectionHomeNewsServiceUrl; all fetching and callbacks are inherited from Service.
 */
package net.renvodex.daralakhbar.engine.business.services;

import net.renvodex.daralakhbar.engine.business.dataaccesshandler.MatchDetailsDataAccessHandler;
import net.renvodex.daralakhbar.engine.constants.ServicesUrl;

public class MatchDetailsService extends Service {


    public MatchDetailsService() {
        super(new MatchDetailsDataAccessHandler(ServicesUrl.SectionHomeNewsServiceUrl));
    }
}
