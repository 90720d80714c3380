/*
 * Home-screen widget provider: on each update it either starts NewsDownloadService, whose refresh
 * broadcast later lets WidgetUIReceiver draw the news views, or, when offline, switches every
 * given widget to its no-connection state.
 */
package net.renvodex.daralakhbar.ui.widget.news;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.ui.widget.news.Utilities.HttpConnectionUtilities;

public class WidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(final Context context,final AppWidgetManager appWidgetManager,final int[] appWidgetIds) {
        // Used only in the offline branch; when online the widgets keep their current views until
        // the receiver replaces them.
        RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.adapterviewflipper);
        if(HttpConnectionUtilities.isOnline(context))
            context.startService(new Intent(context, NewsDownloadService.class));
        else
            setEmptyViews(updateViews ,appWidgetManager ,appWidgetIds);
    }

    public static void setEmptyViews(RemoteViews updateViews, AppWidgetManager appWidgetManager, int[] appWidgetIds){
        //hide buttons and flipper, show the no connection view
        updateViews.setViewVisibility(R.id.widgetNext, View.INVISIBLE);
        updateViews.setViewVisibility(R.id.widgetPrivous, View.INVISIBLE);
        updateViews.setViewVisibility(R.id.widgetRefresh, View.INVISIBLE);
        updateViews.setViewVisibility(R.id.page_flipper, View.GONE);
        updateViews.setViewVisibility(R.id.no_connection_view, View.VISIBLE);
        // One RemoteViews is pushed to all the ids at once, so every instance gets the same
        // offline state.
        appWidgetManager.updateAppWidget(appWidgetIds, updateViews);
    }
}
