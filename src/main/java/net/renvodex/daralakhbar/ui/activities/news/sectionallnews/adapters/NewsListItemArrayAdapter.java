/*
 * Feeds a list view with news rows: each row is a NewsComponent, reused when the list hands one
 * back, bound to the news at its position and tagged with that position. setNews swaps the whole
 * backing list and asks the list to redraw.
 */
package net.renvodex.daralakhbar.ui.activities.news.sectionallnews.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.entities.News;
import net.renvodex.daralakhbar.ui.ViewModel.NewsComponent;

public class NewsListItemArrayAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<News> items;

    /**
     * A null list becomes an empty one, so getCount returns 0 instead of failing; a non-null list
     * is kept as given, not copied.
     */
    public NewsListItemArrayAdapter(Context context, ArrayList<News> objects) {
        this.context = context;
        if (objects == null)
            this.items = new ArrayList<News>();
        else
            this.items = objects;
    }

    @Nullable
    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup container) {

        NewsComponent newsLayout;
        // A recycled row is cast straight to NewsComponent, since this adapter only ever creates
        // rows of that type.
        if (convertView == null) {
            newsLayout = new NewsComponent(context, true);
        } else {
            newsLayout = (NewsComponent) convertView;
        }

        newsLayout.bindData(items.get(position));
        // The position is written onto the row on every bind because a recycled row may have shown
        // another position before.
        newsLayout.setTag(R.string.current_pos_tag, position);
        return newsLayout;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public News getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getNews_id();
    }

    public void setNews(ArrayList<News> newsItems) {
        // The given list becomes the backing list as is (a null one an empty list, as in the
        // constructor), and the rows are redrawn.
        this.items = newsItems == null ? new ArrayList<News>() : newsItems;
        notifyDataSetChanged();
    }
}
