/*
 * Tells callers whether the device has a connection, asking ConnectivityManager for the active
 * network.
 */
package net.renvodex.daralakhbar.engine.utilities.connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Network state checks over ConnectivityManager.
 */
public class HttpConnectionUtilities {

    public static boolean isNetworkConnectionExists(@NonNull Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // False both when no network is active and when one is still connecting, so only a
        // connected network counts.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Returns null when no network is active.
     */
    @Nullable
    protected static NetworkInfo getActiveNetworkInfo(@NonNull Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }
}
