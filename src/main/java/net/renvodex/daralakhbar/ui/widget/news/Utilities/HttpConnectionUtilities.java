/*
 * Adds connection-type checks to the inherited network checks. isOnline delegates to the inherited
 * check. The Wi-Fi and mobile checks both read the active network's info and compare its type.
 */
package net.renvodex.daralakhbar.ui.widget.news.Utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

/**
 * The engine's network checks, plus the connection type checks the widget and match details use.
 */
public class HttpConnectionUtilities extends net.renvodex.daralakhbar.engine.utilities.connection.HttpConnectionUtilities {

    public static boolean isOnline(@NonNull Context context) {
        return isNetworkConnectionExists(context);
    }

    public static boolean isConnectedWifi(@NonNull Context context) {
        return isConnectedTo(context, ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isConnectedMobile(@NonNull Context context) {
        return isConnectedTo(context, ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * Gives false when there is no active network, when the network is not connected, or when its
     * type differs from the requested one.
     */
    private static boolean isConnectedTo(@NonNull Context context, int type) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == type;
    }
}
