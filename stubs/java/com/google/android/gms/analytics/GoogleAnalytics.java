/*
 * Stand-in for com.google.android.gms.analytics.GoogleAnalytics (Play services analytics): makes
 * the trackers and holds the logger. Hits are recorded by Tracker, none leaves the device.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {

    static final String TAG = "GAv4";

    private static GoogleAnalytics instance;

    private final Logger logger = new Logger();

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new GoogleAnalytics();
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    /**
     * Hits are recorded as they are sent, so none is held back; this only reports the count.
     */
    public void dispatchLocalHits() {
        if (logger.getLogLevel() <= Logger.LogLevel.VERBOSE)
            Log.v(TAG, "dispatchLocalHits: " + Tracker.getSentHits().size() + " hits recorded");
    }

    public Logger getLogger() {
        return logger;
    }
}
