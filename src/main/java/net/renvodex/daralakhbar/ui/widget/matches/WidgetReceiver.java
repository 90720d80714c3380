/*
 * Handles every broadcast the matches widget sends: tab and refresh clicks, and the
 * PROCESS_RESPONSE that follows a finished download. While no matches are cached in the static
 * field, it only starts a WidgetMatchesDownloader, whose completion fills that field and
 * broadcasts PROCESS_RESPONSE back here. With data present, updateUI groups today, tomorrow and
 * yesterday into WidgetViewsFactory's static field, wires the buttons, colours the tabs from the
 * incoming click flags, and points the chosen list at WidgetViewsService. The three flag fields
 * carry the click state from the incoming intent into the adapter intent's extras.
 */
package net.renvodex.daralakhbar.ui.widget.matches;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RemoteViews;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.entities.AllMatches;
import net.renvodex.daralakhbar.engine.utilities.connection.HttpConnectionUtilities;
import net.renvodex.daralakhbar.ui.UIManager;
import net.renvodex.daralakhbar.ui.activities.matches.details.MatchDetailsActivity;
import net.renvodex.daralakhbar.ui.constants.WidgetConstants;
import net.renvodex.daralakhbar.ui.utilities.Logger;
import net.renvodex.daralakhbar.ui.utilities.MatchesWidgetUtilites;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;
import net.renvodex.daralakhbar.ui.widget.matches.adapters.WidgetViewsFactory;
import net.renvodex.daralakhbar.ui.widget.matches.objects.WidgetFilteredSectionItem;

/**
 * This class responsible for 3 things :
 *  - To download the matches in case none are loaded yet
 *  - To set the buttons action to swipe between the 3 tab
 *  - To rebuild the UI after getting the new from server and building it into groups
 *    in case user click on buttons or refresh.
 */
public class WidgetReceiver extends BroadcastReceiver {

    /**
     * Copied from the incoming intent's extras at the start of onReceive. Each defaults to false,
     * so a broadcast with no extras, such as PROCESS_RESPONSE from the downloader, leaves all
     * three false.
     */
    private boolean isTodayClicked;
    private boolean isTomorrowClicked;
    private boolean isYesterdayClicked;
    /**
     * Written by WidgetMatchesDownloader.onPostExecute and read by every branch here. While it is
     * null no list can be shown, and each broadcast only starts a download.
     */
    @Nullable
    public static AllMatches matchesObj;

    @Override
    public void onReceive(@NonNull Context context, @NonNull Intent intent) {
        // Read first because prepareMatchesTabs and the set...MatchesList methods use these flags
        // later in this same call.
        isTodayClicked = intent.getBooleanExtra(WidgetConstants.INTENT_KEY_IS_TODAY_CLICKED, false);
        isTomorrowClicked = intent.getBooleanExtra(WidgetConstants.INTENT_KEY_IS_TOMORROW_CLICKED, false);
        isYesterdayClicked = intent.getBooleanExtra(WidgetConstants.INTENT_KEY_IS_YESTERDAY_CLICKED, false);

        Logger.Log_V("matchesObj : " + matchesObj);
        // Cached data is reused for tab clicks, so switching tabs makes no network request.
        if (matchesObj != null) {
            updateUI(context, intent, matchesObj);
        } else {
            try {
                if (HttpConnectionUtilities.isNetworkConnectionExists(context)) {
                    if (UIUtilities.isAboveHoneycomb()) {
                        // The task is started without waiting for it, and onReceive returns at
                        // once. The redraw happens when the downloader's PROCESS_RESPONSE
                        // broadcast arrives.
                        new WidgetMatchesDownloader(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        new WidgetMatchesDownloader(context).execute();
                    }
                } else {
                    // Without a network nothing is fetched, so the widget keeps its current views
                    // until a later broadcast.
                    UIManager.showConnectionerrorDialog(context, context.getResources().getString(R.string.no_connection));
                }
            } catch (Exception e) {
                e.printStackTrace();
                UIManager.showErrorDialog(context, context.getResources().getString(R.string.no_data));
            }
        }
    }

    /**
     * This method is responsible for updating the UI from groups that
     * come from server (@param matchesObj)
     *
     * @param context    context
     * @param intent     intent
     * @param matchesObj {@link AllMatches}
     */
    private void updateUI(@NonNull Context context, @NonNull Intent intent, @Nullable AllMatches matchesObj) {
        // The parameter shadows the static field of the same name. onReceive passes that field,
        // but the set...MatchesList methods read the field directly.
        if (matchesObj != null) {
            try {
                // Set Groups [League]
                WidgetFilteredSectionItem filteredSectionItems = new WidgetFilteredSectionItem();
                // setMatchesGroups groups each day's matches, and the groups are stored as that
                // day's sections for the lists to read.
                filteredSectionItems.setSectionTodayItems(MatchesWidgetUtilites.setMatchesGroups(matchesObj.getToday()));
                filteredSectionItems.setSectionTomorrowItems(MatchesWidgetUtilites.setMatchesGroups(matchesObj.getTomorrow()));
                filteredSectionItems.setSectionYesterdayItems(MatchesWidgetUtilites.setMatchesGroups(matchesObj.getYesterday()));


                // WidgetViewsFactory gets the grouped sections through this static field and not
                // through the adapter intent, which carries only the action, widget id and flags.
                WidgetViewsFactory.filteredSectionItems = filteredSectionItems;


                // Get all ids
                ComponentName componentWidget = new ComponentName(context, WidgetProvider.class);
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_matches);
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentWidget);

                // Each widget id gets its own adapter intent. All ids share one RemoteViews, and
                // the update call at the end of each pass pushes it to every id.
                for (int appWidgetId : appWidgetIds) {

                    // Button actions and tab colours do not depend on the widget id, so every pass
                    // sets the same values.
                    setButtonsActions(context, remoteViews);
                    // Called before the set...MatchesList method, so the colours follow the flags
                    // from the incoming intent, not the flag that method then sets.
                    prepareMatchesTabs(intent, remoteViews, context);
                    if (HttpConnectionUtilities.isNetworkConnectionExists(context)) {

                        System.out.println("intent.getAction() " + intent.getAction());

                        // PROCESS_RESPONSE, the today button and any action not matched below all
                        // show today's list. For example, the downloader's broadcast carries no
                        // flags, so the today tab is coloured by default and today's list is
                        // shown.
                        if (intent.getAction().equals("PROCESS_RESPONSE") || intent.getAction().equals(
                                WidgetConstants.ACTION_WIDGET_TODAY)) {
                            setTodayMatchesList(context, appWidgetId, remoteViews);
                        } else if (intent.getAction().equals(
                                WidgetConstants.ACTION_WIDGET_TOMORROW)) {
                            setTomorrowMatchesList(context, appWidgetId, remoteViews);
                        } else if (intent.getAction().equals(
                                WidgetConstants.ACTION_WIDGET_YESTERDAY)) {
                            setYesterdayMatchesList(context, appWidgetId, remoteViews);
                        } else if (intent.getAction().equals(WidgetConstants.ACTION_WIDGET_REFRESH)) {
                            // Refresh sets no list in this update. The reload is left to
                            // WidgetIntentService.
                            Intent reIntent = new Intent(context, WidgetIntentService.class);
                            // This intent carries no widget id. The download the service runs ends
                            // with a PROCESS_RESPONSE broadcast, which brings this receiver back
                            // to show today's list with the new data.
                            context.startService(reIntent);

                        } else {
                            setTodayMatchesList(context, appWidgetId, remoteViews);
                        }

                    } else {
                        // Without a network the cached data is not shown: every list, the progress
                        // bar and the empty view are hidden, and only the no-connection view is
                        // visible.
                        remoteViews.setViewVisibility(R.id.empty_view, View.GONE);
                        remoteViews.setViewVisibility(R.id.progressBar, View.GONE);
                        remoteViews.setViewVisibility(R.id.matches_list_tod, View.GONE);
                        remoteViews.setViewVisibility(R.id.matches_list_tom, View.GONE);
                        remoteViews.setViewVisibility(R.id.matches_list_yes, View.GONE);
                        remoteViews.setViewVisibility(R.id.no_connection_view, View.VISIBLE);

                    }

                    // The views pushed last carry the adapter intent set for the last id in the
                    // array.
                    appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
                }

            } catch (NullPointerException e) {
                // Only a NullPointerException from the steps above is caught. It is logged, and
                // the widget keeps the views it had before this call.
                e.printStackTrace();
            }

        }
    }

    /**
     * Builds the adapter intent for the yesterday list and shows that list only when there are
     * yesterday matches. The yesterday flag is set to true first, so the extras always report
     * yesterday as clicked, while the other two flags pass through from the incoming intent. For
     * example, a yesterday click arrives with only yesterday true, so the extras read today false,
     * tomorrow false, yesterday true.
     */
    private void setYesterdayMatchesList(Context context, final int appWidgetId,
                                         @NonNull RemoteViews remoteViews) {

        isYesterdayClicked = true;
        Intent intent = new Intent(context, WidgetViewsService.class);
        intent.setAction(WidgetConstants.ACTION_WIDGET_YESTERDAY);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.putExtra(WidgetConstants.INTENT_KEY_IS_TODAY_CLICKED, isTodayClicked);
        intent.putExtra(WidgetConstants.INTENT_KEY_IS_TOMORROW_CLICKED, isTomorrowClicked);
        intent.putExtra(WidgetConstants.INTENT_KEY_IS_YESTERDAY_CLICKED, isYesterdayClicked);
        // When intent is cast into URI the extra are left out So data must be set explicitly.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        remoteViews.setRemoteAdapter(R.id.matches_list_yes, intent);

        // Checked against the static field. No cached data or an empty day shows the empty view
        // instead, and both branches hide the progress bar and the no-connection view.
        if (matchesObj != null && matchesObj.getYesterday().size() > 0) {
            remoteViews.setViewVisibility(R.id.empty_view, View.GONE);
            remoteViews.setViewVisibility(R.id.progressBar, View.GONE);
            remoteViews.setViewVisibility(R.id.matches_list_tod, View.GONE);
            remoteViews.setViewVisibility(R.id.matches_list_tom, View.GONE);
            remoteViews.setViewVisibility(R.id.no_connection_view, View.GONE);
            remoteViews.setViewVisibility(R.id.matches_list_yes, View.VISIBLE);

        } else {
            remoteViews.setViewVisibility(R.id.empty_view, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.progressBar, View.GONE);
            remoteViews.setViewVisibility(R.id.matches_list_tod, View.GONE);
            remoteViews.setViewVisibility(R.id.matches_list_tom, View.GONE);
            remoteViews.setViewVisibility(R.id.matches_list_yes, View.GONE);
            remoteViews.setViewVisibility(R.id.no_connection_view, View.GONE);

        }
    }

    /**
     * Works like setYesterdayMatchesList, but for the tomorrow list and the tomorrow flag.
     */
    private void setTomorrowMatchesList(Context context, final int appWidgetId,
                                        @NonNull RemoteViews remoteViews) {
        isTomorrowClicked = true;
        Intent intent = new Intent(context, WidgetViewsService.class);
        intent.setAction(WidgetConstants.ACTION_WIDGET_TOMORROW);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.putExtra(WidgetConstants.INTENT_KEY_IS_TODAY_CLICKED, isTodayClicked);
        intent.putExtra(WidgetConstants.INTENT_KEY_IS_TOMORROW_CLICKED, isTomorrowClicked);
        intent.putExtra(WidgetConstants.INTENT_KEY_IS_YESTERDAY_CLICKED, isYesterdayClicked);

        // When intent is cast into URI the extra are left out So data must be set explicitly.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        remoteViews.setRemoteAdapter(R.id.matches_list_tom, intent);

        // Exactly one of the tomorrow list and the empty view ends up visible. Every other view is
        // hidden.
        if (matchesObj != null && matchesObj.getTomorrow().size() > 0) {
            remoteViews.setViewVisibility(R.id.empty_view, View.GONE);
            remoteViews.setViewVisibility(R.id.progressBar, View.GONE);
            remoteViews.setViewVisibility(R.id.matches_list_tod, View.GONE);
            remoteViews.setViewVisibility(R.id.matches_list_tom, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.matches_list_yes, View.GONE);
            remoteViews.setViewVisibility(R.id.no_connection_view, View.GONE);

        } else {
            remoteViews.setViewVisibility(R.id.empty_view, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.progressBar, View.GONE);
            remoteViews.setViewVisibility(R.id.matches_list_tod, View.GONE);
            remoteViews.setViewVisibility(R.id.matches_list_tom, View.GONE);
            remoteViews.setViewVisibility(R.id.matches_list_yes, View.GONE);
            remoteViews.setViewVisibility(R.id.no_connection_view, View.GONE);

        }
    }

    /**
     * Works like setYesterdayMatchesList, but for the today list. It also serves PROCESS_RESPONSE
     * and unmatched actions. After the downloader's broadcast all incoming flags are false, so the
     * extras sent are today true, tomorrow false, yesterday false.
     */
    private void setTodayMatchesList(Context context, final int appWidgetId,
                                     @NonNull RemoteViews remoteViews) {

        isTodayClicked = true;

        Intent intent = new Intent(context, WidgetViewsService.class);
        intent.setAction(WidgetConstants.ACTION_WIDGET_TODAY);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.putExtra(WidgetConstants.INTENT_KEY_IS_TODAY_CLICKED, isTodayClicked);
        intent.putExtra(WidgetConstants.INTENT_KEY_IS_TOMORROW_CLICKED, isTomorrowClicked);
        intent.putExtra(WidgetConstants.INTENT_KEY_IS_YESTERDAY_CLICKED, isYesterdayClicked);

        // When intent is cast into URI the extra are left out for this reason data must be set explicitly.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        remoteViews.setRemoteAdapter(R.id.matches_list_tod, intent);

        // The today list is shown only when the cached data has at least one today match.
        // Otherwise the empty view is shown.
        if (matchesObj != null && matchesObj.getToday().size() > 0) {
            remoteViews.setViewVisibility(R.id.empty_view, View.GONE);
            remoteViews.setViewVisibility(R.id.progressBar, View.GONE);
            remoteViews.setViewVisibility(R.id.matches_list_tod, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.matches_list_tom, View.GONE);
            remoteViews.setViewVisibility(R.id.matches_list_yes, View.GONE);
            remoteViews.setViewVisibility(R.id.no_connection_view, View.GONE);

        } else {
            remoteViews.setViewVisibility(R.id.empty_view, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.progressBar, View.GONE);
            remoteViews.setViewVisibility(R.id.matches_list_tod, View.GONE);
            remoteViews.setViewVisibility(R.id.matches_list_tom, View.GONE);
            remoteViews.setViewVisibility(R.id.matches_list_yes, View.GONE);
            remoteViews.setViewVisibility(R.id.no_connection_view, View.GONE);

        }
    }


    /**
     * Makes the three tab buttons and refresh broadcast back to this receiver, each with its own
     * action and flags. The request codes 0 to 3 give each button its own PendingIntent.
     * FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent that already exists.
     */
    private void setButtonsActions(@NonNull Context context, @NonNull RemoteViews remoteViews) {
        Intent clickIntentToday = new Intent(context, WidgetReceiver.class).setAction(WidgetConstants.ACTION_WIDGET_TODAY);

        clickIntentToday.putExtra(WidgetConstants.INTENT_KEY_IS_TODAY_CLICKED, true);
        clickIntentToday.putExtra(WidgetConstants.INTENT_KEY_IS_TOMORROW_CLICKED, false);
        clickIntentToday.putExtra(WidgetConstants.INTENT_KEY_IS_YESTERDAY_CLICKED, false);

        remoteViews.setOnClickPendingIntent(R.id.btn_today, PendingIntent.getBroadcast(context, 0, clickIntentToday, PendingIntent.FLAG_UPDATE_CURRENT));


        Intent clickIntentYesterday = new Intent(context, WidgetReceiver.class).setAction(WidgetConstants.ACTION_WIDGET_YESTERDAY);
        clickIntentYesterday.putExtra(WidgetConstants.INTENT_KEY_IS_TODAY_CLICKED, false);
        clickIntentYesterday.putExtra(WidgetConstants.INTENT_KEY_IS_TOMORROW_CLICKED, false);
        clickIntentYesterday.putExtra(WidgetConstants.INTENT_KEY_IS_YESTERDAY_CLICKED, true);

        remoteViews.setOnClickPendingIntent(R.id.btn_yesterday, PendingIntent.getBroadcast(context, 1, clickIntentYesterday, PendingIntent.FLAG_UPDATE_CURRENT));


        Intent clickIntentTomorrow = new Intent(context, WidgetReceiver.class).setAction(WidgetConstants.ACTION_WIDGET_TOMORROW);
        clickIntentTomorrow.putExtra(WidgetConstants.INTENT_KEY_IS_TODAY_CLICKED, false);
        clickIntentTomorrow.putExtra(WidgetConstants.INTENT_KEY_IS_TOMORROW_CLICKED, true);
        clickIntentTomorrow.putExtra(WidgetConstants.INTENT_KEY_IS_YESTERDAY_CLICKED, false);

        remoteViews.setOnClickPendingIntent(R.id.btn_tomorrow, PendingIntent.getBroadcast(context, 2, clickIntentTomorrow, PendingIntent.FLAG_UPDATE_CURRENT));

        Intent clickIntentRefresh = new Intent(context, WidgetReceiver.class).setAction(WidgetConstants.ACTION_WIDGET_REFRESH);
        // Refresh carries the today flag, so after a refresh click the today tab is coloured.
        clickIntentRefresh.putExtra(WidgetConstants.INTENT_KEY_IS_TODAY_CLICKED, true);
        clickIntentRefresh.putExtra(WidgetConstants.INTENT_KEY_IS_TOMORROW_CLICKED, false);
        clickIntentRefresh.putExtra(WidgetConstants.INTENT_KEY_IS_YESTERDAY_CLICKED, false);

        remoteViews.setOnClickPendingIntent(R.id.btn_refresh, PendingIntent.getBroadcast(context, 3, clickIntentRefresh, PendingIntent.FLAG_UPDATE_CURRENT));

        // A row of a list fills in this template (MatchesWidgetUtilites.setWidgetList): a
        // collection item's own PendingIntent is ignored.
        PendingIntent matchClick = PendingIntent.getActivity(context, 4, new Intent(context, MatchDetailsActivity.class), 0);
        // One template serves all three lists, so a match row in any tab opens
        // MatchDetailsActivity with whatever that row adds to the template.
        remoteViews.setPendingIntentTemplate(R.id.matches_list_tod, matchClick);
        remoteViews.setPendingIntentTemplate(R.id.matches_list_tom, matchClick);
        remoteViews.setPendingIntentTemplate(R.id.matches_list_yes, matchClick);

    }

    /**
     * Each of the three tab colour methods gives one button home_match_selected and the other two
     * black_bg, so exactly one tab looks selected.
     */
    private static void setTodayTabColor(@NonNull RemoteViews remoteViews, Context context) {
        Resources resources = context.getResources();
        remoteViews.setTextColor(R.id.btn_today, resources.getColor(R.color.home_match_selected));
        remoteViews.setTextColor(R.id.btn_yesterday, resources.getColor(R.color.black_bg));
        remoteViews.setTextColor(R.id.btn_tomorrow, resources.getColor(R.color.black_bg));
    }

    private static void setTomorrowTabColor(@NonNull RemoteViews remoteViews, Context context) {
        Resources resources = context.getResources();
        remoteViews.setTextColor(R.id.btn_tomorrow, resources.getColor(R.color.home_match_selected));
        remoteViews.setTextColor(R.id.btn_yesterday, resources.getColor(R.color.black_bg));
        remoteViews.setTextColor(R.id.btn_today, resources.getColor(R.color.black_bg));
    }

    private static void setYesterdayTabColor(@NonNull RemoteViews remoteViews, Context context) {
        Resources resources = context.getResources();
        remoteViews.setTextColor(R.id.btn_yesterday, resources.getColor(R.color.home_match_selected));
        remoteViews.setTextColor(R.id.btn_today, resources.getColor(R.color.black_bg));
        remoteViews.setTextColor(R.id.btn_tomorrow, resources.getColor(R.color.black_bg));
    }

    /**
     * Picks the tab to colour from the flags read in onReceive, checked in the order today,
     * yesterday, tomorrow. It falls back to today when no flag is set or the intent is null. For
     * example, PROCESS_RESPONSE has no flags, so today is coloured, while a tomorrow click sets
     * only tomorrow, so tomorrow is coloured.
     */
    private void prepareMatchesTabs(@Nullable final Intent intent, @NonNull RemoteViews remoteViews, Context context) {
        if (intent != null) {
            if (isTodayClicked) {
                setTodayTabColor(remoteViews, context);
            } else if (isYesterdayClicked) {
                setYesterdayTabColor(remoteViews, context);
            } else if (isTomorrowClicked) {
                setTomorrowTabColor(remoteViews, context);
            } else {
                setTodayTabColor(remoteViews, context);
            }
        } else {
            setTodayTabColor(remoteViews, context);
        }
    }
}
