/*
 * Stand-in for com.onesignal.OSNotificationPayload of the OneSignal 3.x SDK: what a push carries.
 */
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public String notificationID;
    public String title;
    public String body;
    public String bigPicture;
    public String launchURL;
    public JSONObject additionalData;
}
