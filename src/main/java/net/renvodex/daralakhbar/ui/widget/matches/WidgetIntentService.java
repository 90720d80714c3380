package net.renvodex.daralakhbar.ui.widget.matches;

import android.app.IntentService;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.utilities.connection.HttpConnectionUtilities;
import net.renvodex.daralakhbar.ui.UIManager;
import net.renvodex.daralakhbar.ui.utilities.GoogleAnalyticsUtilities;
import net.renvodex.daralakhbar.ui.utilities.UIUtilities;

/**
 * Class that starts downloading the widget matches.
 */
public class WidgetIntentService extends IntentService {

    /**
     * This service is the Context for the network check, the dialogs and the downloader.
     */
    private final @NonNull Context context = this;

    public WidgetIntentService() {
        // IntentService uses this name for the worker thread that runs onHandleIntent.
        super("WidgetIntentService");
    }

    @Override
    public void onHandleIntent(final @NonNull Intent intent) {

        // Every request starts the same download, whatever the ID. A missing extra reads as
        // INVALID_APPWIDGET_ID.
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);

        try {
            if (HttpConnectionUtilities.isNetworkConnectionExists(context)) {
                // From Honeycomb on, execute() runs tasks one at a time. The thread pool keeps
                // this download from queuing behind other AsyncTasks. get() waits for it, so the
                // service runs until the download ends.
                if (UIUtilities.isAboveHoneycomb()) {
                    new WidgetMatchesDownloader(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
                } else {
                    new WidgetMatchesDownloader(context).execute().get();
                }
            } else {
                // When offline, a dialog is shown and a tracker hit is sent with -1 and no timing.
                UIManager.showConnectionerrorDialog(context, context.getResources().getString(R.string.no_connection));
                GoogleAnalyticsUtilities.setTracker(context, "Matches Widget Screen Android", -1, false);
            }
        } catch (Exception e) {
            // Any failure while starting the download gives the "no data" dialog and the same
            // tracker hit as the offline case.
            e.printStackTrace();
            UIManager.showErrorDialog(context, context.getResources().getString(R.string.no_data));
            GoogleAnalyticsUtilities.setTracker(context, "Matches Widget Screen Android", -1, false);
        }
    }
}
