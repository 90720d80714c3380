/*
 * String keys shared by the news widget classes: the feed URL NewsDownloadService fetches and the
 * broadcast actions WidgetUIReceiver dispatches on.
 */
package net.renvodex.daralakhbar.ui.widget.news;

public final class Constants {

    private static final String TAG = "net.renvodex.daralakhbar";
    /**
     * Sent by NewsDownloadService after a fetch; as a compile-time constant it can serve as a
     * switch label in WidgetUIReceiver.
     */
    public static final String WIDGET_PROVIDER_REFRESH = TAG + "REFRESH_WIDGET_UPDATES";
    public static final String WIDGET_INFO_LINK = "http://news.example/api/app_top_news/saudi/10/by_date.json";
    public static final String WATCH_INFO_LINK = "http://news.example/api/app_top_news/saudi/10/by_date.json";
    /**
     * Evaluates to "net.renvodex.daralakhbar.NEXT"; WIDGET_PROVIDER_REFRESH has no dot between TAG
     * and its suffix.
     */
    public static final String NEXT_ACTION = TAG+".NEXT";
    public static final String PREVIOUS_ACTION = TAG+".PREVIOUS";
    public static final String REFRESH_ACTION = TAG+".REFRESH";
    public static final String MORE_DETAILS_NEWS = TAG+".MORE_DETAILS_NEWS";

}
