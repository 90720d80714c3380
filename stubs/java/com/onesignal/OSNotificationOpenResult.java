/*
 * Stand-in for com.onesignal.OSNotificationOpenResult of the OneSignal 3.x SDK: the push the user
 * opened, as handed to OneSignal.NotificationOpenedHandler.
 */
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
}
