/*
 * Converts network response objects into app entity lists: the news of a section, videos, and home
 * page parts. Each public method takes the list out of its response and wraps every non-null
 * element in the matching entity's constructor, keeping the input order. A null list yields an
 * empty list, so callers always get a non-null result. Null elements are dropped, so a result can
 * be shorter than its input.
 */
package net.renvodex.daralakhbar.engine.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.renvodex.daralakhbar.engine.business.items.response.AllVideosResponse;
import net.renvodex.daralakhbar.engine.business.items.response.MainNewsPartResponse;
import net.renvodex.daralakhbar.engine.business.items.response.MainNewsScreenResponse;
import net.renvodex.daralakhbar.engine.business.items.response.NewsDetailsResponse;
import net.renvodex.daralakhbar.engine.business.items.response.SectionAllNewsResponse;
import net.renvodex.daralakhbar.engine.business.items.response.VideosDetailsResponse;
import net.renvodex.daralakhbar.engine.model.entities.News;
import net.renvodex.daralakhbar.engine.model.entities.Part;
import net.renvodex.daralakhbar.engine.model.entities.Videos;

public class ResponseToDataObjectMapping {

    @NonNull
    public static ArrayList<News> sectionAllNewsListResponseMapping(@NonNull SectionAllNewsResponse sectionAllNewsResponse) {
        // Delegates to the shared news helper, which handles a null list and null items.
        return newsItemsDetailedListResponseMapping(sectionAllNewsResponse.getNews());
    }

    @NonNull
    private static ArrayList<News> newsItemsDetailedListResponseMapping(@Nullable List<NewsDetailsResponse> newsItemsListResponse) {
        ArrayList<News> newsList;

        // A missing list becomes an empty list rather than null.
        if(null == newsItemsListResponse) {
            newsList = new ArrayList<News>(0);

        }else{
            int size = newsItemsListResponse.size();
            // Capacity matches the input; a list of 5 with one null element yields 4 News in their
            // original order.
            newsList = new ArrayList<>(size);

            for(int i =0; i < size; i++) {
                if(null != newsItemsListResponse.get(i)) {
                    newsList.add(new News(newsItemsListResponse.get(i)));
                }
            }
        }

        return newsList;
    }

    @NonNull
    public static ArrayList<Videos> AllVideosListResponseMapping(@NonNull AllVideosResponse allVideosResponse) {
        // Delegates to the video helper, which uses the same rules as the news mapping.
        return videosItemsListResponseMapping(allVideosResponse.getVideos());
    }

    @NonNull
    private static ArrayList<Videos> videosItemsListResponseMapping(@Nullable List<VideosDetailsResponse> videosItemsListResponse) {
        ArrayList<Videos> videosList;
        if(null == videosItemsListResponse) {
            videosList = new ArrayList<Videos>(0);
        }else{
            int size = videosItemsListResponse.size();
            videosList = new ArrayList<>(size);

            for(int i =0; i < size; i++) {
                if(null != videosItemsListResponse.get(i)) {
                    videosList.add(new Videos(videosItemsListResponse.get(i)));
                }
            }
        }

        return videosList;
    }

    @NonNull
    public static ArrayList<Part> getSectionPartsDataFromMainNewsScreenResponseMapping(@NonNull MainNewsScreenResponse mainNewsResponse) {
        ArrayList<Part> sectionPartsWithData;
        // Reads the home parts from the response; a null list gives an empty result.
        List<MainNewsPartResponse> mainNewsPartResponse = mainNewsResponse.getHomePart();
        if(mainNewsPartResponse == null){
            sectionPartsWithData = new ArrayList<>(0);
        }else{
            int size = mainNewsPartResponse.size();
            sectionPartsWithData = new ArrayList<>(size);
            for(int i=0; i< size; i++){
                // Null parts are skipped, so indices in the result may shift relative to the
                // response.
                if(null != mainNewsPartResponse.get(i)) {
                    sectionPartsWithData.add(new Part(mainNewsPartResponse.get(i)));
                }
            }
        }

        return sectionPartsWithData;
    }
}
