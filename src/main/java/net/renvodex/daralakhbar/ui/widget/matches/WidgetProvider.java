/*
 * Refreshes every placed matches widget when the system asks for an update. onUpdate builds the
 * widget_matches layout. Without a network it hides the lists, progress bar and empty view and
 * shows only the no-connection view. buildUI then starts WidgetIntentService once per widget id to
 * download the matches, and pushes the same RemoteViews to all ids. With a network the views are
 * pushed with no visibility changes, so the layout's own defaults show until WidgetReceiver
 * redraws.
 */
package net.renvodex.daralakhbar.ui.widget.matches;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RemoteViews;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.utilities.connection.HttpConnectionUtilities;

public class WidgetProvider extends AppWidgetProvider {


    @Override
    public void onUpdate(final @NonNull Context context, final AppWidgetManager appWidgetManager,
            final int[] appWidgetIds) {

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_matches);

        if (!HttpConnectionUtilities.isNetworkConnectionExists(context)) {

            remoteViews.setViewVisibility(R.id.empty_view, View.GONE);
            remoteViews.setViewVisibility(R.id.progressBar, View.GONE);
            remoteViews.setViewVisibility(R.id.matches_list_tod, View.GONE);
            remoteViews.setViewVisibility(R.id.matches_list_tom, View.GONE);
            remoteViews.setViewVisibility(R.id.matches_list_yes, View.GONE);
            remoteViews.setViewVisibility(R.id.no_connection_view, View.VISIBLE);

        }

        buildUI(context, remoteViews);
    }

    /**
     * Public and static so code outside the provider can trigger the same per-widget download and
     * view push. It asks the manager for the ids itself and does not take the ids that onUpdate
     * received.
     */
    public static void buildUI(final @NonNull Context context, RemoteViews remoteViews) {

        // this is used to update the app widget from outside the AppWidgetProvider class:
        // Get all ids
        ComponentName componentWidget = new ComponentName(context, WidgetProvider.class);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentWidget);

        for (int appWidgetId : appWidgetIds) {
            // Starting intentService to download the matches
            Intent intent = new Intent(context, WidgetIntentService.class);


            // Add the app widget ID to the intent extras.
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            context.startService(intent);
        }

        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
    }
}
