/*
 * Stand-in for com.google.android.gms.ads.AdListener (Play services ads): the ad callbacks, which
 * do nothing unless the app overrides them, as in the SDK.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
