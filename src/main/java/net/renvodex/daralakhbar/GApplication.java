package net.renvodex.daralakhbar;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.support.annotation.NonNull;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.instabug.library.Instabug;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;
import com.renvodex.pushinbox.PushInbox;

import java.util.HashMap;

import em.app.tracker.EmTracker;

import net.renvodex.daralakhbar.engine.manager.Globals;
import net.renvodex.daralakhbar.engine.manager.GsonManager;
import net.renvodex.daralakhbar.engine.model.entities.InAppNotification;
import net.renvodex.daralakhbar.engine.model.entities.TermsAndConditions;
import net.renvodex.daralakhbar.engine.model.sharedpreference.DataStorageManager;
import net.renvodex.daralakhbar.engine.model.sharedpreference.SavePrefs;
import net.renvodex.daralakhbar.engine.push.OneSignalPushActivity;
import net.renvodex.daralakhbar.ui.CustomFragmentActivity;
import net.renvodex.daralakhbar.ui.UIManager;
import net.renvodex.daralakhbar.ui.utilities.Logger;

import org.json.JSONObject;

/**
 * The application: sets up storage, push, feedback and the push inbox on start, and holds the
 * app-wide state (current screen, tap count, trackers).
 */
public class GApplication extends Application {

    /**
     * Placeholder ids, like the code's own ad unit ids.
     */
    private static final String GA_TRACKING_ID = "YOUR_GA_TRACKING_ID";
    private static final String INSTABUG_TOKEN = "YOUR_INSTABUG_TOKEN";
    private static final String EM_SDK_KEY = "YOUR_EM_SDK_KEY";
    /**
     * Page-view tracker settings: the site, the app name and the content id of the publication.
     */
    private static final String EM_DOMAIN = "news.example";
    private static final String EM_APP_NAME = "daralakhbar";
    private static final String EM_CONTENT_ID = "android";

    public enum TrackerName {
        APP_TRACKER
    }

    private static Context appContext;
    private static CustomFragmentActivity currentActivity;
    private static int numberOfClicks;
    private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        GsonManager.getInstance();
        DataStorageManager.setUpDataStorageManager(this);
        new Instabug.Builder(this, INSTABUG_TOKEN).build();
        PushInbox.onStartApp(this);
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new NotificationOpenedHandler())
                .setNotificationReceivedHandler(new NotificationReceivedHandler())
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .init();
    }

    @Override
    public void onTerminate() {
        PushInbox.onTerminateApp();
        super.onTerminate();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The installed versionCode, or 0 if the package lookup fails.
     */
    @SuppressWarnings("deprecation")
    public static int getCurrentVersionCode() {
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.Log_E(e);
            return 0;
        }
    }

    public static CustomFragmentActivity getCurrentActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(CustomFragmentActivity activity) {
        currentActivity = activity;
    }

    /**
     * Counts taps while the app info enables the interstitial. Every adsNumOfViews taps the
     * current screen is asked to show it, and the count starts again.
     */
    public static void countNumbersOfClicks() {
        InAppNotification app = Globals.getInstance().getInAppNotification();
        if (app != null && app.isAdsInterstitialEnabled()) {
            numberOfClicks++;
            if (numberOfClicks >= app.getAdsNumOfViews()) {
                numberOfClicks = 0;
                if (currentActivity != null) {
                    currentActivity.ShowInterstitialAd();
                }
            }
        }
    }

    public static boolean isTermsAccepted(@NonNull Context context) {
        TermsAndConditions termsAndConditions = new SavePrefs<TermsAndConditions>(context, TermsAndConditions.class).load();
        return termsAndConditions != null && termsAndConditions.isAccept();
    }

    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(GA_TRACKING_ID));
        }
        return mTrackers.get(trackerId);
    }

    /**
     * The page-view tracker, built on the first call (from a screen or widget on the main thread).
     */
    public static EmTracker getEMTracker() {
        return EmTracker.getInstance(appContext, EM_DOMAIN, EM_APP_NAME, EM_CONTENT_ID, EM_SDK_KEY, false);
    }

    /**
     * The first visible calendar on the device, for match reminders; 1 when none is found.
     */
    public static long getCalenderID() {
        long calendarId = 1;
        Cursor cursor = null;
        try {
            cursor = appContext.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID}, CalendarContract.Calendars.VISIBLE + " = ?",
                    new String[]{"1"}, CalendarContract.Calendars._ID);
            if (cursor != null && cursor.moveToFirst()) {
                calendarId = cursor.getLong(0);
            }
        } catch (Throwable e) {
            Logger.Log_E(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return calendarId;
    }

    /**
     * An opened push goes to OneSignalPushActivity with the type and id of its data.
     */
    private static class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            try {
                JSONObject data = result.notification.payload.additionalData;
                Intent intent = new Intent(appContext, OneSignalPushActivity.class);
                if (data != null && data.has("type") && data.has("id")) {
                    intent.putExtra("type", data.optString("type"));
                    intent.putExtra("id", data.optString("id"));
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
            } catch (Throwable e) {
                Logger.Log_E(e);
            }
        }
    }

    /**
     * A received push is saved for the push inbox; its text is the row the inbox shows.
     */
    private static class NotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {
        @Override
        public void notificationReceived(OSNotification notification) {
            try {
                OSNotificationPayload payload = notification.payload;
                JSONObject data = payload.additionalData != null ? payload.additionalData : new JSONObject();
                UIManager.saveNotificationForLater(appContext, data.optString("id"), data.optString("type"),
                        payload.bigPicture, payload.body);
            } catch (Throwable e) {
                Logger.Log_E(e);
            }
        }
    }
}
