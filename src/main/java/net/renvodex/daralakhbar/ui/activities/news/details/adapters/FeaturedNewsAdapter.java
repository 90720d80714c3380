/*
 * Adapts a list of News items for an AdapterView, showing each one in a NewsComponent. The night
 * or day reading mode is read once from DataStorageManager when the adapter is built and is
 * applied on every bind, so recycled rows always pick up the current mode. The list can be swapped
 * through setmFeaturedNews, which ignores null.
 */
package net.renvodex.daralakhbar.ui.activities.news.details.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import net.renvodex.daralakhbar.engine.model.entities.News;
import net.renvodex.daralakhbar.engine.model.sharedpreference.DataStorageManager;
import net.renvodex.daralakhbar.ui.ViewModel.NewsComponent;

public class FeaturedNewsAdapter extends BaseAdapter {

    private final Context mContext;

    private boolean isNightMode;

    private ArrayList<News> mFeaturedNews;

    public FeaturedNewsAdapter(Context context, ArrayList<News> items) {
        mContext = context;

        // A null list becomes an empty one, so getCount returns 0 and the adapter never has to
        // check for null.
        if (items == null) {
            mFeaturedNews = new ArrayList<News>();
        }else {
            mFeaturedNews = items;
        }

        isNightMode = DataStorageManager.getInstance().getReadingMode();

    }

    @Override
    public int getCount() {
        return mFeaturedNews.size();
    }

    @Override
    public Object getItem(int position) {
        return mFeaturedNews.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the item's news id, not its position.
        return mFeaturedNews.get(position).getNews_id();
    }

    @Nullable
    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        NewsComponent newsComponent;

        // A recycled view is cast straight to NewsComponent, because this adapter only ever
        // returns NewsComponent views.
        if (convertView == null) {
            newsComponent = new NewsComponent(mContext, false);
        } else {
            newsComponent = (NewsComponent) convertView;
        }

        newsComponent.bindData(mFeaturedNews.get(position));
        // The mode is set again on each bind, so a recycled view styled under the old mode is
        // corrected.
        newsComponent.switchReadMode(isNightMode);

        return newsComponent;
    }

    /**
     * Only the stored flag changes here; rows already on screen keep their look until they are
     * bound again.
     */
    public void switchReadMode(boolean isNightMode) {
        this.isNightMode = isNightMode;
    }

    public void setmFeaturedNews(ArrayList<News> mFeaturedNews) {
        // A null argument keeps the previous list; nothing here notifies the view of the change.
        if (mFeaturedNews != null) {
            this.mFeaturedNews = mFeaturedNews;
        }
    }
}
