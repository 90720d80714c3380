/*
 * Pulls the top news, news sections and videos out of the parts list of the home reply, each kind
 * at its own fixed position. A null list or a null part gives an empty list. Any Throwable, such
 * as an index past the end of a short list, is logged and swallowed, so none of the getters throws
 * to its caller.
 */
package net.renvodex.daralakhbar.engine.business.datahelper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.renvodex.daralakhbar.engine.model.entities.News;
import net.renvodex.daralakhbar.engine.model.entities.NewsSectionModel;
import net.renvodex.daralakhbar.engine.model.entities.Part;
import net.renvodex.daralakhbar.engine.model.entities.Videos;
import net.renvodex.daralakhbar.ui.utilities.Logger;

/**
 * Helper class that encapsulates data manipulation logic related to Home page
 */

public class HomeDataHelper {

    /**
     * Positions in the parts list: the home reply is expected to carry top news first, then
     * sections, then videos.
     */
    public static final int TOP_NEWS_INDEX = 0;
    public static final int NEWS_SECTIONS_INDEX = 1;
    public static final int VIDEOS_INDEX = 2;

    /**
     * Returns top news according to home API.
     */
    public static ArrayList<News> getTopNews(@Nullable List<Part> parts) {
        ArrayList<News> topNewsList;
        try {
            // An empty list passes the null check, but parts.get then throws
            // IndexOutOfBoundsException, which the catch turns into an empty list. The part's news
            // list is returned as is and is not copied here.
            if (parts == null || parts.get(TOP_NEWS_INDEX) == null)
                topNewsList = new ArrayList<>();
            else
                topNewsList = parts.get(TOP_NEWS_INDEX).getPartNews();

        } catch (Throwable t) {
            Logger.Log_E(t);
            topNewsList = new ArrayList<>();
        }
        return topNewsList;
    }

    /**
     * Returns top news after excluding the main news that already shown on the top of page
     */
    @NonNull
    public static ArrayList<News> getTopNewsExpectFirstItem(@Nullable List<Part> parts) {
        ArrayList<News> topNewsList = new ArrayList<>();
        try {
            if (parts != null && parts.get(TOP_NEWS_INDEX) != null) {
                ArrayList<News> newsList = parts.get(TOP_NEWS_INDEX).getPartNews();
                // Starting at index 1 drops the first story. Five news give the four at indexes 1
                // to 4, and a single story gives an empty list.
                for (int i = 1; i < newsList.size(); i++)
                    topNewsList.add(newsList.get(i));
            }
        } catch (Throwable t) {
            Logger.Log_E(t);
        }
        return topNewsList;


    }

    /**
     * Returns news sections according to home API.
     */
    public static ArrayList<NewsSectionModel> getNewsSectionsList(@Nullable List<Part> parts) {
        ArrayList<NewsSectionModel> sectionsList;
        try {
            // Same pattern at index 1: with only one part, get(1) throws and an empty list comes
            // back.
            if (parts == null || parts.get(NEWS_SECTIONS_INDEX) == null)
                sectionsList = new ArrayList<>();
            else
                sectionsList = parts.get(NEWS_SECTIONS_INDEX).getSections();
        } catch (Throwable t) {
            Logger.Log_E(t);
            sectionsList = new ArrayList<>();
        }
        return sectionsList;
    }

    /**
     * Returns video list from home API response after handling errors gracefully
     */
    public static ArrayList<Videos> getHomeVideos(@Nullable List<Part> parts) {
        ArrayList<Videos> videosList;
        try {
            if (parts == null || parts.get(VIDEOS_INDEX) == null)
                videosList = new ArrayList<>();
            else
                videosList = parts.get(VIDEOS_INDEX).getPartVideos();
        } catch (Throwable t) {
            Logger.Log_E(t);
            videosList = new ArrayList<>();
        }
        return videosList;
    }

}
