/*
 * Stand-in for com.google.android.gms.ads.doubleclick.PublisherAdView (Play services ads): a view
 * that stays empty. Every loadAd ends, on the main looper, in onAdFailedToLoad(ERROR_CODE_NO_FILL).
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.util.Arrays;

public class PublisherAdView extends FrameLayout {

    private static final String TAG = "Ads";

    private String adUnitId;
    private AdSize[] adSizes;
    private AdListener adListener;

    public PublisherAdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(PublisherAdRequest request) {
        Log.i(TAG, "ad " + adUnitId + " " + Arrays.toString(adSizes) + " requested: no fill");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null)
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    /**
     * Here pause and resume only log. The SDK's view pauses and resumes its ad processing, such as
     * refresh.
     */
    public void pause() {
        Log.d(TAG, "ad " + adUnitId + " paused");
    }

    public void resume() {
        Log.d(TAG, "ad " + adUnitId + " resumed");
    }

    /**
     * Drops the listener, so a pending answer reaches no one.
     */
    public void destroy() {
        adListener = null;
    }
}
