package net.renvodex.daralakhbar.ui.widget.matches;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import net.renvodex.daralakhbar.engine.utilities.connection.HttpConnectionUtilities;

/**
 * This class handles network change event during the widget lifecycle.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * Only a broadcast that finds a connection triggers a rebuild. A lost connection does nothing
     * here, so the widget keeps its last views.
     */
    @Override
    public void onReceive(final @Nullable Context context, final Intent intent) {
        if (context != null && HttpConnectionUtilities.isNetworkConnectionExists(context)) {
            buildUI(context);
        }
    }

    /**
     * This method will be called when Receiver gets called due to network connection changes.
     *
     * @param context context
     */
    private static void buildUI(@NonNull Context context) {

        ComponentName thisWidget = new ComponentName(context,
                WidgetProvider.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = manager.getAppWidgetIds(thisWidget);
        // One download request goes out per placed instance. Each request runs the same full
        // download, so three instances mean three downloads. With no instances, nothing starts.
        for (int appWidgetId : appWidgetIds) {
            // Starting intentService to download the matches
            Intent intentService = new Intent(context, WidgetIntentService.class);

            // Add the app widget ID to the intent extras.
            intentService.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            context.startService(intentService);

        }
    }
}
