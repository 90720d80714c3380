/*
 * Stand-in for com.onesignal.OSNotification of the OneSignal 3.x SDK: a push handed to the
 * app's handlers by OneSignal.deliverNotification.
 */
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
}
