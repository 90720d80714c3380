/*
 * Holds shared notification constants: two string keys and the numeric type codes that
 * handleNotification switches on.
 */
package net.renvodex.daralakhbar.engine.push;

public class CustomPushReceiver {

    public static final String PUSH_NOTIFICATION_KEY = "push_notification_key";
    public static final String WIDGET_NOTIFICATION_KEY = "widget_notification_key";

    public static final int TYPE_NEWS = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_MATCH = 3;
}
