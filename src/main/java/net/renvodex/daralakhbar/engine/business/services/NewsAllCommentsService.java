/*
 * Binds the Service runner to the all-comments data handler built with
 * ServicesUrl.NewsAllCommentsSericeUrl; fetching, delivery and cancelling are inherited from
 * Service.
 */
package net.renvodex.daralakhbar.engine.business.services;

import net.renvodex.daralakhbar.engine.business.dataaccesshandler.NewsAllCommentsDataAccessHandler;
import net.renvodex.daralakhbar.engine.constants.ServicesUrl;

public class NewsAllCommentsService extends Service {

    public NewsAllCommentsService() {
        super(new NewsAllCommentsDataAccessHandler(ServicesUrl.NewsAllCommentsSericeUrl));
    }
}
