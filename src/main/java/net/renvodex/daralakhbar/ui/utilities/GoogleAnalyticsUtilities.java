/*
 * Builds Google Analytics screen names and hits for the app's tracker, which it fetches from the
 * GApplication on every call. Each setTracker overload funnels into the five-argument form,
 * passing false for the push flag and -1L for timing when they are omitted. That form sets the
 * screen name, then sends either a timing hit or a plain app-view hit. setTrackerAppInterActions
 * sends a categorised event instead. startTimer and endTimer measure the millisecond duration that
 * callers pass back as timing.
 */
package net.renvodex.daralakhbar.ui.utilities;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger.LogLevel;
import com.google.android.gms.analytics.Tracker;

import net.renvodex.daralakhbar.GApplication;
import net.renvodex.daralakhbar.engine.constants.ServicesConstant;

public class GoogleAnalyticsUtilities {
    public static final String EVENT_MENU_ICON = "Menu-Icon ";
    public static final String EVENT__MATCHES_YESTERDAY = "Matches-Tab-Yesterday";
    public static final String EVENT__MATCHES_TODAY = "Matches-Tabs-Today";
    public static final String EVENT__MATCHES_TOMORROW = "Matches-Tabs-Tomorrow";

    private static final String APP_INTERACTION = "Android-App Interaction";

    public static void setTracker(@NonNull Context context, String screenName, int id, boolean isPush) {
        setTracker(context, screenName, id, isPush, -1L);
    }

    public static void setTracker(@NonNull Context context, String screenName, int id) {
        setTracker(context, screenName, id, false, -1L);
    }

    public static void setTracker(@NonNull Context context, String screenName, int id, Long timing) {
        setTracker(context, screenName, id, false, timing);
    }

    /**
     * Before building the hit it flushes locally queued hits and sets the library logger to
     * verbose. The context's application context must be a GApplication, or the cast fails.
     */
    public static void setTracker(@NonNull Context context, String screenName, int id, boolean isPush, Long timing) {
        GoogleAnalytics.getInstance(context).dispatchLocalHits();
        GoogleAnalytics.getInstance(context).getLogger().setLogLevel(LogLevel.VERBOSE);

        Tracker tracker = ((GApplication) context.getApplicationContext()).getTracker(GApplication.TrackerName.APP_TRACKER);
        String isFromPush = "";
        if (isPush) {
            isFromPush = "- " + "Push";
        }
        // Example: screenName "News", id 5 and isPush true give "Android-News - With ID :5- Push".
        // The ad id constant gives "Android-News - (Ads)- Push", and -1 drops the id part
        // entirely.
        if (id != -1 && id != ServicesConstant.INTENT_KEY_AD_ID) {
            tracker.setScreenName("Android-" + screenName + " - With ID :" + id + isFromPush);
            LOG_ANALYTICES("Android-" + screenName + " - With ID :" + id + isFromPush);

        } else {
            if (id == ServicesConstant.INTENT_KEY_AD_ID) {
                tracker.setScreenName("Android-" + screenName + " - (Ads)" + isFromPush);
                LOG_ANALYTICES("Android-" + screenName + " - (Ads)" + isFromPush);
            } else {
                tracker.setScreenName("Android-" + screenName + isFromPush);
                LOG_ANALYTICES("Android-" + screenName + isFromPush);

            }
        }
        Logger.Log_D("tracker : " + screenName + " - " + id + isFromPush + "- " + timing);
        // The limit is 1000 * 60 * 10 = 600000 ms. The -1L default, zero, and anything at or above
        // the limit fall through to an app-view hit, which still reports the screen name set
        // above.
        if (timing > 0 && timing < 1000 * 60 * 10) {
            // request times under ten minutes are sent as timing hits
            tracker.send(new HitBuilders.TimingBuilder()
                    .setCategory("Android")
                    .setValue(timing)
                    .setVariable("Internet Request Time")
                    .setLabel(screenName)
                    .build());
        } else {
            tracker.send(new HitBuilders.AppViewBuilder().build());
        }
    }

    public static void setTrackerAppInterActions(Context context, String eventName, String lable) {
        GoogleAnalytics.getInstance(context).dispatchLocalHits();
        GoogleAnalytics.getInstance(context).getLogger().setLogLevel(LogLevel.VERBOSE);
        Tracker tracker = ((GApplication) context.getApplicationContext()).getTracker(GApplication.TrackerName.APP_TRACKER);
        LOG_ANALYTICES("Android-" + eventName);
        // The action is prefixed with "Android-" and the label is passed as given, under the fixed
        // interaction category.
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(APP_INTERACTION)
                .setAction("Android-" + eventName)
                .setLabel(lable)
                .build());
    }

    public static long startTimer() {
        return System.currentTimeMillis();
    }

    /**
     * A null start yields 0, which setTracker treats the same as no timing.
     */
    public static long endTimer(Long startTimer) {
        if (startTimer != null) {
            return System.currentTimeMillis() - startTimer;
        } else {
            return 0;
        }
    }

    private static void LOG_ANALYTICES(String log) {
        Logger.Log_D("LOG_ANALYTICES : " + log);
    }
}
