/*
 * Stand-in for com.instabug.library.Instabug (the Instabug feedback SDK): invoke() logs and counts
 * that the user asked to send feedback (getInvocationCount); no feedback screen or upload exists.
 */
package com.instabug.library;

import android.app.Application;
import android.util.Log;

public class Instabug {

    private static final String TAG = "Instabug";
    private static int invocationCount;

    private Instabug() {
    }

    public static void invoke() {
        int count;
        synchronized (Instabug.class) {
            count = ++invocationCount;
        }
        Log.i(TAG, "feedback asked for (" + count + ")");
    }

    public static synchronized int getInvocationCount() {
        return invocationCount;
    }

    public static class Builder {
        private final Application application;
        private final String token;

        public Builder(Application application, String token) {
            this.application = application;
            this.token = token;
        }

        public Instabug build() {
            Log.i(TAG, "started for " + application.getPackageName() + " with token " + token);
            return new Instabug();
        }
    }
}
