/*
 * Writes to Android's log under one fixed tag. The public one-argument methods forward to private
 * tag-and-message variants, one per log level.
 */
package net.renvodex.daralakhbar.ui.utilities;

import android.text.TextUtils;
import android.util.Log;

/**
 * While LOGGING_ENABLED is false, every method here returns without logging anything.
 */
public final class Logger {
    private static final String TAG = "daralakhbar.TAG";
    private static final boolean LOGGING_ENABLED = false;

    public static void Log_V(String msg) {
        Log_V(TAG, msg);
    }

    public static void Log_D(String msg) {
        Log_D(TAG, msg);
    }

    public static void Log_I(String msg) {
        Log_I(TAG, msg);
    }

    public static void Log_E(String msg) {
        Log_E(TAG, msg);
    }

    /**
     * Output needs the flag on and both tag and message non-empty. TextUtils.isEmpty also treats
     * null as empty, so null messages are dropped without output.
     */
    private static void Log_E(String tag, String msg){
        if (LOGGING_ENABLED && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            Log.e(tag, msg);
        }
    }
    public static void Log_D(String msg, Throwable t) {
    }

    /**
     * Follows the same rule as Log_E at debug level; the verbose and info variants below do the
     * same.
     */
    private static void Log_D(String tag,String msg) {
        if (LOGGING_ENABLED && !TextUtils.isEmpty(tag)&& !TextUtils.isEmpty(msg)) {
            Log.d(tag, msg);
        }
    }

    private static void Log_V(String tag,String msg) {
        if (LOGGING_ENABLED && !TextUtils.isEmpty(tag)&& !TextUtils.isEmpty(msg)) {
            Log.v(tag, msg);
        }
    }


    private static void Log_I(String tag,String msg) {
        if (LOGGING_ENABLED && !TextUtils.isEmpty(tag)&& !TextUtils.isEmpty(msg)) {
            Log.i(tag, msg);
        }
    }

    /**
     * Logs the message together with the stack trace, but only when LOGGING_ENABLED is true.
     */
    public static void Log_E(Throwable t) {
        if (LOGGING_ENABLED) {
            Log.e(TAG, t.getMessage(), t);
        }
    }

}
