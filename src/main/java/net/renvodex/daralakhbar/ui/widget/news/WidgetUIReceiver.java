/*
 * Handles every broadcast of the news widget: the refresh sent by NewsDownloadService, clicks on
 * the next, previous and refresh buttons, taps on a news item, and connectivity changes. A refresh
 * rebuilds each placed widget with its adapter, item template and button intents. Next and
 * previous flip the page of one widget. A tap opens the news details or, before the terms are
 * accepted, the splash screen. A connectivity change starts a new download whether or not the list
 * is set.
 */
package net.renvodex.daralakhbar.ui.widget.news;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import java.util.ArrayList;

import net.renvodex.daralakhbar.GApplication;
import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.ui.activities.main.SplashActivity;
import net.renvodex.daralakhbar.ui.activities.news.details.NewsDetailsMainActivity;
import net.renvodex.daralakhbar.ui.utilities.GoogleAnalyticsUtilities;
import net.renvodex.daralakhbar.ui.utilities.Logger;
import net.renvodex.daralakhbar.ui.widget.news.model.News;

public class WidgetUIReceiver  extends BroadcastReceiver {
    /**
     * Static, so it is lost when the process dies; until it is set again, every broadcast only
     * restarts NewsDownloadService.
     */
    private static ArrayList<News> listOfNews;
    /**
     * Called by NewsDownloadService just before its refresh broadcast; passing null puts the
     * receiver back to only starting downloads.
     */
    public static void setList(ArrayList<News> listOfNews){
        WidgetUIReceiver.listOfNews = listOfNews;
    }
    private static final String CONNECTIVITY_CHNAGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    public static final String NOTIFICATION_TYPE = "notification_type";

    @Override
    public void onReceive(Context context, Intent intent) {
        if(listOfNews != null)
            updateUI(context ,intent ,listOfNews);
        else
            context.startService(new Intent(context , NewsDownloadService.class));

        // Runs after the branch above, so with a null list a connectivity change starts the
        // service twice; IntentService queues the second intent and fetches again once the first
        // is done.
        if (intent != null && intent.getAction() != null && intent.getAction().equals(CONNECTIVITY_CHNAGE_ACTION)) {
            context.startService(new Intent(context , NewsDownloadService.class));
        }
    }

    private void updateUI(Context context, Intent data, ArrayList<News> listOfNews) {
        if (data == null || listOfNews == null)
            return;
        String action = data.getAction();
        if (action == null)
            return;
        // Actions with no case, such as the connectivity change, match nothing and do nothing.
        switch (action) {
            case Constants.WIDGET_PROVIDER_REFRESH: {
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                ComponentName widget = new ComponentName(context, WidgetProvider.class);
                // With no placed widgets the array is empty and nothing is updated.
                int[] appWidgetIds = appWidgetManager.getAppWidgetIds(widget);
                for (int id : appWidgetIds) {
                    RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.adapterviewflipper);
                    // The home screen applies an update over the views as last set, so what
                    // WidgetProvider.setEmptyViews hid offline is shown again.
                    rv.setViewVisibility(R.id.widgetNext, View.VISIBLE);
                    rv.setViewVisibility(R.id.widgetPrivous, View.VISIBLE);
                    rv.setViewVisibility(R.id.widgetRefresh, View.VISIBLE);
                    rv.setViewVisibility(R.id.page_flipper, View.VISIBLE);
                    rv.setViewVisibility(R.id.no_connection_view, View.GONE);
                    Intent adapter_Intent = new Intent(context, WidgetService.class);
                    adapter_Intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
                    // RemoteViewsService tells adapter intents apart with Intent.filterEquals,
                    // which ignores extras; encoding the intent, widget id included, into its data
                    // makes each widget's intent distinct, so each widget gets its own factory.
                    adapter_Intent.setData(Uri.parse(adapter_Intent.toUri(Intent.URI_INTENT_SCHEME)));
                    // The same static list is set again for every widget on each pass, before the
                    // adapter is attached.
                    WidgetService.ViewFactory.setListOfNews(listOfNews);
                    rv.setRemoteAdapter(R.id.page_flipper, adapter_Intent);

                    rv.setEmptyView(R.id.page_flipper, R.layout.loading_view);

                    Intent launch_moreNews_Intent = new Intent(context, WidgetUIReceiver.class);
                    launch_moreNews_Intent.setAction(Constants.MORE_DETAILS_NEWS);
                    launch_moreNews_Intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
                    launch_moreNews_Intent.setData(Uri.parse(launch_moreNews_Intent.toUri(Intent.URI_INTENT_SCHEME)));
                    // Taps on flipper items arrive here as MORE_DETAILS_NEWS, and openNewsActivity
                    // acts only when the merged extras carry newsId.
                    PendingIntent launch_moreNews_PendingIntent = PendingIntent.getBroadcast(context, 0, launch_moreNews_Intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    rv.setPendingIntentTemplate(R.id.page_flipper, launch_moreNews_PendingIntent);
                    //set events to buttons ,Nxt,Prv,refresh
                    Intent next = new Intent(context, WidgetUIReceiver.class);
                    next.setAction(Constants.NEXT_ACTION);
                    next.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
                    // Like the intents above, a data URI keeps each widget's own PendingIntent.
                    next.setData(Uri.parse(next.toUri(Intent.URI_INTENT_SCHEME)));
                    PendingIntent nextPending = PendingIntent.getBroadcast(context, 0, next, PendingIntent.FLAG_UPDATE_CURRENT);
                    rv.setOnClickPendingIntent(R.id.widgetNext, nextPending);

                    Intent previous = new Intent(context, WidgetUIReceiver.class);
                    previous.setAction(Constants.PREVIOUS_ACTION);
                    previous.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
                    previous.setData(Uri.parse(previous.toUri(Intent.URI_INTENT_SCHEME)));
                    PendingIntent previousPending = PendingIntent.getBroadcast(context, 0, previous, PendingIntent.FLAG_UPDATE_CURRENT);
                    rv.setOnClickPendingIntent(R.id.widgetPrivous, previousPending);

                    Intent refresh = new Intent(context, WidgetUIReceiver.class);
                    refresh.setAction(Constants.REFRESH_ACTION);
                    // With no widget id or data this intent is identical for all widgets, so every
                    // refresh button fires the same PendingIntent, and the reload it starts covers
                    // all widgets.
                    PendingIntent refreshPending = PendingIntent.getBroadcast(context, 0, refresh, PendingIntent.FLAG_UPDATE_CURRENT);
                    rv.setOnClickPendingIntent(R.id.widgetRefresh, refreshPending);
                    // A full update replaces the widget's views with this RemoteViews, so the
                    // visibility, adapter and click settings above all travel with it.
                    appWidgetManager.updateAppWidget(id, rv);
                }
                break;
            }
            case Constants.REFRESH_ACTION: {
                // When online, the fetch ends in another WIDGET_PROVIDER_REFRESH broadcast, which
                // rebuilds the widgets.
                context.startService(new Intent(context, NewsDownloadService.class));
                break;
            }
            case Constants.NEXT_ACTION: {
                RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.adapterviewflipper);
                // A partial update applies only the flip to the existing views; a full update with
                // this bare layout would drop the adapter and click intents.
                rv.showNext(R.id.page_flipper);
                // A missing extra falls back to 0, which is AppWidgetManager.INVALID_APPWIDGET_ID.
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0), rv);
                callGoogleAnalyticsFromWidget(context);
                callEMTrackerFromWatch();
                break;
            }
            case Constants.PREVIOUS_ACTION: {
                RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.adapterviewflipper);
                rv.showPrevious(R.id.page_flipper);
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0), rv);
                callGoogleAnalyticsFromWidget(context);
                callEMTrackerFromWatch();
                break;
            }
            case Constants.MORE_DETAILS_NEWS: {
                openNewsActivity(data, context);
                break;
            }
        }
    }

    private void openNewsActivity(Intent data, Context context) {
        try{

            // If the intent carries no extras, getExtras() returns null and the
            // NullPointerException is logged by the catch below.
            if(data.getExtras().containsKey("newsId")) {
                // A null value, or one stored as a non-String such as an int, comes back as "0".
                String id = data.getExtras().getString("newsId","0");
                // Until the terms are accepted, the tap opens the splash screen instead, but the
                // tracking calls below still run.
                if(!GApplication.isTermsAccepted(context) ){
                    Intent launchIntent = new Intent(context, SplashActivity.class);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // NEW_TASK is required because a receiver's context is not an activity.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);
                }else {
                    // An id that fails to parse opens nothing, but the tap is still tracked.
                    if (isValidId(id)) {
                        Intent newsIntent = new Intent(context, NewsDetailsMainActivity.class);
                        newsIntent.setAction(id);
                        // Cannot throw here because isValidId has just parsed the same string.
                        newsIntent.putExtra("newsId", Integer.parseInt(id));
                        newsIntent.putExtra("widget_notification_key", true);
                        newsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(newsIntent);
                    }
                }
                callGoogleAnalyticsFromWidget(context);
                callEMTrackerFromWatch();
            }
        }catch (Throwable throwable){
            Logger.Log_E(throwable);
        }
    }

    /**
     * True when Integer.parseInt accepts id: "007" and "-5" pass, while "", "12a" and "2147483648"
     * (above Integer.MAX_VALUE) fail and are logged.
     */
    private boolean isValidId(String id) {
        try
        {
            Integer.parseInt(id);
        }
        catch(Throwable throwable)
        {
            Logger.Log_E(throwable);
            return false;
        }

        return true;
    }

    private void callGoogleAnalyticsFromWidget(Context context) {
        // Runs after each page flip and each news tap.
        GoogleAnalyticsUtilities.setTracker(context, "Widget-News", -1);
    }


    /**
     * call EMTracker
     *
     */
    private void callEMTrackerFromWatch() {
        GApplication.getEMTracker().getTracker();
    }


}
