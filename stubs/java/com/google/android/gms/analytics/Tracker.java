/*
 * Stand-in for com.google.android.gms.analytics.Tracker (Play services analytics): each hit sent
 * gets the tracking id and the current screen name, is recorded (getSentHits) and logged.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private static final List<Map<String, String>> sentHits = new ArrayList<>();

    private final GoogleAnalytics analytics;
    private final String trackingId;
    private String screenName;

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        hit.put("&tid", trackingId);
        if (screenName != null)
            hit.put("&cd", screenName);
        synchronized (sentHits) {
            sentHits.add(hit);
        }
        if (analytics.getLogger().getLogLevel() <= Logger.LogLevel.INFO)
            Log.i(GoogleAnalytics.TAG, "hit " + hit);
    }

    /**
     * Every hit sent by any tracker so far, oldest first (test hook).
     */
    public static List<Map<String, String>> getSentHits() {
        synchronized (sentHits) {
            return new ArrayList<>(sentHits);
        }
    }
}
