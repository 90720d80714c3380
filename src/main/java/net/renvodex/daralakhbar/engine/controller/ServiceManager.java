/*
 * Turns a service id string into a newly built service object through a single shared manager.
 * getInstance creates the manager lazily on first use. getService then walks a chain of string
 * comparisons against the ServicesConstant ids and returns a fresh service on each call, caching
 * nothing between calls. An empty, null or unknown id yields null, so each caller must check the
 * result before using it.
 */
package net.renvodex.daralakhbar.engine.controller;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import net.renvodex.daralakhbar.engine.business.services.AllVideosService;
import net.renvodex.daralakhbar.engine.business.services.AppInfoService;
import net.renvodex.daralakhbar.engine.business.services.MatchDetailsService;
import net.renvodex.daralakhbar.engine.business.services.MatchesListService;
import net.renvodex.daralakhbar.engine.business.services.MatchesWidgetService;
import net.renvodex.daralakhbar.engine.business.services.MetaDataService;
import net.renvodex.daralakhbar.engine.business.services.NewsAllCommentsService;
import net.renvodex.daralakhbar.engine.business.services.NewsCommentsService;
import net.renvodex.daralakhbar.engine.business.services.NewsDetailsService;
import net.renvodex.daralakhbar.engine.business.services.SearchService;
import net.renvodex.daralakhbar.engine.business.services.SearchVideosService;
import net.renvodex.daralakhbar.engine.business.services.SectionAllNewsService;
import net.renvodex.daralakhbar.engine.business.services.SectionHomeNewsService;
import net.renvodex.daralakhbar.engine.business.services.SectionMainNewsService;
import net.renvodex.daralakhbar.engine.business.services.Service;
import net.renvodex.daralakhbar.engine.business.services.SpecialSectionService;
import net.renvodex.daralakhbar.engine.business.services.SpecialSectionTabsService;
import net.renvodex.daralakhbar.engine.business.services.VideosDetailsService;
import net.renvodex.daralakhbar.engine.constants.ServicesConstant;

/**
 * Main entry point for service calls.
 * Acting as a single api point for view objects.
 */
public class ServiceManager {
    /**
     * Created on the first getInstance call and reused after that; the manager holds no other
     * state.
     */
    private static ServiceManager sServiceManager;

    /**
     * Application instance synchronized getter
     * @return The shared instance.
     */
    public static ServiceManager getInstance() {
        // This check runs without the lock, so calls after the first skip the cost of
        // synchronization.
        if (sServiceManager == null) {
            synchronized (ServiceManager.class) {
                // Checked again under the class lock because two threads can both pass the outer
                // check; the one that enters second finds the instance already made and does not
                // build another.
                if (sServiceManager == null)
                    sServiceManager = new ServiceManager();
            }
        }

        return sServiceManager;
    }

    /**
     * Translate the requested service id to the corresponding service
     * @param serviceId The desired service id
     * @return The corresponding service.
     */
    @Nullable
    public Service getService(@NonNull String serviceId) {
        // Starts as null, so any id that no branch matches is returned as null.
        Service service = null;
        // TextUtils.isEmpty is true for both null and "", so a null id, despite the NonNull
        // annotation, returns null here instead of throwing in equalsIgnoreCase.
        if (!TextUtils.isEmpty(serviceId)) {
            // The first matching branch wins. The ids are digit strings, so equalsIgnoreCase acts
            // like equals here, and the last two branches use equals with the same effect.
            // Matching is on exact text: "29" gives a SectionHomeNewsService, while "029" or " 29"
            // match nothing and return null, as does a number with no constant, such as "6".
            if (serviceId.equalsIgnoreCase(ServicesConstant.SERVICE_ID_METADATA))
                service = new MetaDataService();
            else if (serviceId.equalsIgnoreCase(ServicesConstant.SERVICE_ID_SECTION_MAIN_NEWS))
                service = new SectionMainNewsService();
            else if (serviceId.equalsIgnoreCase(ServicesConstant.SERVICE_ID_SECTION_ALL_NEWS))
                service = new SectionAllNewsService();
            else if (serviceId.equalsIgnoreCase(ServicesConstant.SERVICE_ID_NEWS_SEARCH))
                service = new SearchService();
            else if (serviceId.equalsIgnoreCase(ServicesConstant.SERVICE_ID_NEWS_DETAILS))
                service = new NewsDetailsService();
            else if (serviceId.equalsIgnoreCase(ServicesConstant.SERVICE_ID_SECTION_HOME_NEWS))
                service = new SectionHomeNewsService();
            else if (serviceId.equalsIgnoreCase(ServicesConstant.SERVICE_ID_ALL_VIDEOS))
                service = new AllVideosService();
            else if (serviceId.equalsIgnoreCase(ServicesConstant.SERVICE_ID_VIDEO_DETAILS))
                service = new VideosDetailsService();
            else if (serviceId.equalsIgnoreCase(ServicesConstant.SERVICE_ID_VIDEOS_SEARCH))
                service = new SearchVideosService();
            else if (serviceId.equalsIgnoreCase(ServicesConstant.SERVICE_ID_APP_INFO))
                service = new AppInfoService();    // Application info
            else if (serviceId.equalsIgnoreCase(ServicesConstant.SERVICE_ID_NEWS_THREAD_COMMENTS))
                service = new NewsCommentsService();
            else if (serviceId.equalsIgnoreCase(ServicesConstant.SERVICE_ID_NEWS_ALL_COMMENTS))
                service = new NewsAllCommentsService();
            else if (serviceId.equalsIgnoreCase(ServicesConstant.SERVICE_ID_MATCH_DETAILS))
                service = new MatchDetailsService();

            // Matches
            else if (serviceId.equalsIgnoreCase(ServicesConstant.SERVICE_ID_MATCHES_LIST))
                service = new MatchesListService();
            else if (serviceId.equalsIgnoreCase(ServicesConstant.SERVICE_ID_MATCHES_WIDGET))
                service = new MatchesWidgetService();
            else if (serviceId.equalsIgnoreCase(ServicesConstant.SERVICE_ID_MATCH_DETAILS))
                service = new MatchDetailsService();
            else if (serviceId.equals(ServicesConstant.SERVICE_ID_SPECIAL_SECTION ))
                service = new SpecialSectionService();

            else if (serviceId.equals(ServicesConstant.SERVICE_ID_SPECIAL_SECTION_TABS ))
                service = new SpecialSectionTabsService();


        }

        // Each call returns a new object, so two callers asking for the same id never share a
        // service instance.
        return service;
    }
}
