/*
 * Feeds the widget's collection view from a static news list that is shared by every factory.
 * onGetViewFactory builds a new factory over the application context. The host then asks it for a
 * count and for one RemoteViews row per position. Each row carries the article's texts, a
 * downloaded image and a fill-in intent with the article id, which the host merges with the
 * collection's click template. The lifecycle callbacks do nothing, so the rows always reflect
 * whatever list was last set.
 */
package net.renvodex.daralakhbar.ui.widget.news;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.ArrayList;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.ui.widget.news.model.News;

/**
 * Supplies the news widget's flipper with one page per article.
 */
public class WidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // The application context outlives the service, and it is only used for resources and the
        // package name.
        return new ViewFactory(getApplicationContext());
    }

    public static class ViewFactory implements RemoteViewsService.RemoteViewsFactory {

        /**
         * Shared by every widget; WidgetUIReceiver sets it before it binds the flipper.
         */
        private static ArrayList<News> listOfNews = new ArrayList<>();
        private final Context context;

        public ViewFactory(Context context) {
            this.context = context;
        }

        /**
         * Keeps the caller's list object by reference, so later changes to that list show up in
         * the next getCount and getViewAt calls.
         */
        public static void setListOfNews(ArrayList<News> listOfNews) {
            ViewFactory.listOfNews = listOfNews;
        }

        @Override
        public void onCreate() {
            // not used
        }

        @Override
        public void onDataSetChanged() {
            // not used
        }

        @Override
        public void onDestroy() {
            // not used
        }

        @Override
        public int getCount() {
            // Zero rows until a list has been set, because the field starts as an empty list.
            return listOfNews.size();
        }

        /**
         * Runs on a binder thread, so the image is downloaded here. The fill-in "newsId" is a
         * String because WidgetUIReceiver.openNewsActivity reads it with getString.
         */
        @Override
        public RemoteViews getViewAt(int position) {
            News news = listOfNews.get(position);
            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_news_item);
            rv.setTextViewText(R.id.widget_news_title, news.getTitle());
            // The article's resources count is formatted into the sources string resource.
            rv.setTextViewText(R.id.widget_news_sources, context.getString(R.string.widget_news_sources, news.getResources_count()));
            rv.setTextViewText(R.id.widget_news_time, news.getPubDate());
            // Blocks this binder thread until the image download returns.
            rv.setImageViewBitmap(R.id.widget_news_image, NewsDownloadService.getBitmapFromURL(news.getImg_url()));

            Intent fillInIntent = new Intent();
            fillInIntent.putExtra("newsId", news.getArticle_id());
            rv.setOnClickFillInIntent(R.id.widget_news_item, fillInIntent);
            return rv;
        }

        @Override
        public RemoteViews getLoadingView() {
            return new RemoteViews(context.getPackageName(), R.layout.loading_view);
        }

        @Override
        public int getViewTypeCount() {
            // Must stay 1 while every row uses widget_news_item; the loading view is not counted
            // as a type.
            return 1;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id. hasStableIds claims these ids stay stable, so a
            // reordered list would keep the old ids on rows that have moved.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }
    }
}
