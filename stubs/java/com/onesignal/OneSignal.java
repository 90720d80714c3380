/*
 * Stand-in for the OneSignal 3.x push SDK (com.onesignal.OneSignal). It keeps the user's tags and
 * the subscription in memory, holds the handlers the app registers through startInit(..).init(),
 * and deliverNotification(..) hands a push to them as the SDK's service does when one arrives.
 * Nothing is sent to a server.
 */
package com.onesignal;

import android.content.Context;
import android.util.Log;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public final class OneSignal {

    private static final String TAG = "OneSignal";

    private static final Map<String, String> tags = new LinkedHashMap<>();
    private static boolean subscribed = true;
    private static NotificationOpenedHandler openedHandler;
    private static NotificationReceivedHandler receivedHandler;
    private static OSInFocusDisplayOption inFocusDisplayOption = OSInFocusDisplayOption.InAppAlert;

    private OneSignal() {
    }

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public interface GetTagsHandler {
        void tagsAvailable(JSONObject tags);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    /**
     * Collects the handlers and the in-focus display option; init() puts them in force.
     */
    public static final class Builder {
        private final Context context;
        private NotificationOpenedHandler openedHandler;
        private NotificationReceivedHandler receivedHandler;
        private OSInFocusDisplayOption displayOption = OSInFocusDisplayOption.InAppAlert;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            receivedHandler = handler;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            displayOption = option;
            return this;
        }

        public void init() {
            synchronized (OneSignal.class) {
                OneSignal.openedHandler = openedHandler;
                OneSignal.receivedHandler = receivedHandler;
                OneSignal.inFocusDisplayOption = displayOption;
            }
            Log.i(TAG, "init for " + context.getPackageName() + ", in focus: " + displayOption);
        }
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    /**
     * Answers at once, on the caller's thread, with a copy of the current tags.
     */
    public static void getTags(GetTagsHandler handler) {
        JSONObject current;
        synchronized (OneSignal.class) {
            current = new JSONObject(tags);
        }
        handler.tagsAvailable(current);
    }

    public static void sendTags(JSONObject keyValues) {
        synchronized (OneSignal.class) {
            Iterator<String> keys = keyValues.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                tags.put(key, keyValues.optString(key));
            }
        }
        Log.i(TAG, "sendTags " + keyValues);
    }

    public static synchronized void setSubscription(boolean enable) {
        subscribed = enable;
        Log.i(TAG, "subscription " + (enable ? "on" : "off"));
    }

    public static synchronized boolean isSubscribed() {
        return subscribed;
    }

    public static void promptLocation() {
        Log.i(TAG, "promptLocation: location is not shared");
    }

    /**
     * Delivers a push as the SDK's service would: the received handler is told first, then, when
     * the user opened it, the opened handler. Returns the notification handed to them.
     */
    public static OSNotification deliverNotification(String title, String body, JSONObject additionalData,
                                                     boolean opened) {
        OSNotification notification = new OSNotification();
        notification.payload = new OSNotificationPayload();
        notification.payload.notificationID = UUID.randomUUID().toString();
        notification.payload.title = title;
        notification.payload.body = body;
        notification.payload.additionalData = additionalData;
        NotificationReceivedHandler received;
        NotificationOpenedHandler open;
        synchronized (OneSignal.class) {
            received = receivedHandler;
            open = openedHandler;
        }
        Log.i(TAG, "notification " + title + " (" + inFocusDisplayOption + ") " + additionalData);
        if (received != null)
            received.notificationReceived(notification);
        if (opened && open != null) {
            OSNotificationOpenResult result = new OSNotificationOpenResult();
            result.notification = notification;
            open.notificationOpened(result);
        }
        return notification;
    }

    /**
     * For tests: forgets tags and handlers and turns the subscription back on.
     */
    public static synchronized void reset() {
        tags.clear();
        subscribed = true;
        openedHandler = null;
        receivedHandler = null;
        inFocusDisplayOption = OSInFocusDisplayOption.InAppAlert;
    }
}
