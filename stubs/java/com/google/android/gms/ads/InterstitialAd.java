/*
 * Stand-in for com.google.android.gms.ads.InterstitialAd (Play services ads). It loads no ad:
 * every loadAd ends, on the main looper, in onAdFailedToLoad(ERROR_CODE_NO_FILL). The requests
 * are counted (getLoadRequestCount) so a test can see that an interstitial was asked for.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    private static final String TAG = "Ads";
    private static int loadRequestCount;

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        synchronized (InterstitialAd.class) {
            loadRequestCount++;
        }
        Log.i(TAG, "interstitial " + adUnitId + " requested: no fill");
        final AdListener listener = adListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.i(TAG, "interstitial " + adUnitId + ": no ad loaded to show");
    }

    public static synchronized int getLoadRequestCount() {
        return loadRequestCount;
    }
}
