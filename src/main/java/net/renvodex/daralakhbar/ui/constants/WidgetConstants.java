/*
 * Intent actions for the matches widget's day buttons, refresh and row taps, plus the extra keys
 * that tell the opened screen which day was chosen or that it came from the widget.
 */
package net.renvodex.daralakhbar.ui.constants;

/**
 * Actions and extras of the matches widget's buttons and rows.
 */
public class WidgetConstants {
    public static final String ACTION_WIDGET_TODAY = "net.renvodex.daralakhbar.widget.matches.TODAY";
    public static final String ACTION_WIDGET_TOMORROW = "net.renvodex.daralakhbar.widget.matches.TOMORROW";
    public static final String ACTION_WIDGET_YESTERDAY = "net.renvodex.daralakhbar.widget.matches.YESTERDAY";
    public static final String ACTION_WIDGET_REFRESH = "net.renvodex.daralakhbar.widget.matches.REFRESH";
    public static final String ACTION_WIDGET_MATCH_CLICK = "net.renvodex.daralakhbar.widget.matches.MATCH_CLICK";

    /**
     * Receivers read these extras by the same strings, so a changed value must change on both
     * sides.
     */
    public static final String INTENT_KEY_IS_TODAY_CLICKED = "is_today_clicked";
    public static final String INTENT_KEY_IS_TOMORROW_CLICKED = "is_tomorrow_clicked";
    public static final String INTENT_KEY_IS_YESTERDAY_CLICKED = "is_yesterday_clicked";
    public static final String INTENT_KEY_IS_FROM_WIDGET = "is_from_widget";
}
