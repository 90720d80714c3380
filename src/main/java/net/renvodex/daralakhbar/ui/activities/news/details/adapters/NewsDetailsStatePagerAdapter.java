/*
 * Supplies NewsDetailsFragment pages to a pager in one of two modes. In the single-id mode
 * newsList stays null and there is exactly one page. In the list mode it serves the given News
 * list. setNews appends more news to that list and, when Globals turns ads on, first puts a
 * placeholder News after every N real items; its id is INTENT_KEY_AD_ID. getItem checks whether a
 * position holds such a placeholder and passes that flag to newInstance. It also passes the whole
 * list, the position, newsId and the constructor flags, which are handed unchanged to every
 * fragment.
 */
package net.renvodex.daralakhbar.ui.activities.news.details.adapters;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.renvodex.daralakhbar.engine.constants.ServicesConstant;
import net.renvodex.daralakhbar.engine.manager.Globals;
import net.renvodex.daralakhbar.engine.model.entities.News;
import net.renvodex.daralakhbar.ui.activities.news.details.NewsDetailsFragment;

public class NewsDetailsStatePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<News> newsList;
    /**
     * Set only by the single-id constructor; in list mode it stays 0, yet it is still passed to
     * every fragment.
     */
    private int newsId;
    private final boolean hasNewsObject;
    private boolean isFromNotification = false;
    private boolean isFromWidget = false;

    public NewsDetailsStatePagerAdapter(FragmentManager fm, int newsId, boolean hasNewsObject, boolean isFromNotification, boolean isFromWidget) {
        super(fm);
        this.newsId = newsId;
        this.hasNewsObject = hasNewsObject;
        this.isFromNotification = isFromNotification;
        this.isFromWidget = isFromWidget;
    }

    public NewsDetailsStatePagerAdapter(FragmentManager fm, ArrayList<News> newsList, boolean hasNewsObject, boolean isFromNotification, boolean isFromWidget) {
        super(fm);

        // A null list becomes an empty one, so list mode always has a non-null list, which setNews
        // can add to.
        if (newsList == null) {
            this.newsList = new ArrayList<News>();
        } else {
            this.newsList = newsList;
        }

        this.hasNewsObject = hasNewsObject;
        this.isFromNotification = isFromNotification;
        this.isFromWidget = isFromWidget;
    }

    @NonNull
    @Override
    public NewsDetailsFragment getItem(int position) {
        // The two branches differ only in the sixth argument, which marks the page as an ad
        // placeholder.
        return isAdsFragment(position) ?
                NewsDetailsFragment.newInstance(hasNewsObject,
                        newsList,
                        position,
                        newsId,
                        isFromNotification,
                        true,
                        isFromWidget):
                NewsDetailsFragment.newInstance(hasNewsObject,
                        newsList,
                        position,
                        newsId,
                        isFromNotification,
                        false,
                        isFromWidget);
    }

    private boolean isAdsFragment(int position) {
        // With no list (single-id mode) this is false, so the single page is never an ad page.
        return (newsList != null && newsList.get(position) != null && newsList.get(position).getNews_id() == ServicesConstant.INTENT_KEY_AD_ID);
    }

    @Override
    public int getCount() {
        // A null list means the single-id mode, which shows exactly one page.
        return newsList != null ? newsList.size() : 1;
    }


    public void setNews(List<News> news) {

        Globals instance = Globals.getInstance();

        // Null or empty input, or no Globals instance, leaves the pages unchanged.
        if (news != null && news.size() > 0 && instance != null) {

            boolean adsEnabled = instance.isAdsPagerEnabledPerVersion();
            int AdsViewRepeat = instance.getAdsRepeatCount();

            if (adsEnabled && AdsViewRepeat > 0) {
                int size = news.size();
                // The list is sized ahead for one ad per full group: 10 news items with a repeat
                // of 3 give 10 + 3 = 13 entries.
                int newSize = size + (size / AdsViewRepeat);

                List<News> listOfNewsWithAds = new ArrayList<>(newSize);

                int c = 0;

                for (int i = 0; i < size; i++) {

                    listOfNewsWithAds.add(news.get(i));

                    // The counter restarts after each ad. With a repeat of 3, ads follow items 3,
                    // 6 and 9, and the last single item is not followed by one.
                    if (++c == AdsViewRepeat) {

                        News adsNews = new News();
                        adsNews.setNews_id(ServicesConstant.INTENT_KEY_AD_ID);
                        listOfNewsWithAds.add(adsNews);

                        c = 0;
                    }
                }

                news = listOfNewsWithAds;
            }

            // In single-id mode there is no list, so incoming news is not added and the page count
            // stays 1.
            if (newsList != null) {
                newsList.addAll(news);
                notifyDataSetChanged();
            }
        }
    }

}
