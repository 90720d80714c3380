/*
 * Funnels messages from the public one-argument calls into private overloads with the fixed tag;
 * those overloads only run an emptiness check whose branch is empty, and the Throwable overloads
 * have empty bodies, so no call writes anything.
 */
package com.renvodex.pushinbox.uitils;

import android.text.TextUtils;

/**
 * General class for LOG trace for debugging
 */
public class Logger {

	// ============================================================================================
	// Constants
	// ============================================================================================
	private static final String TAG = "pushinbox.TAG";
	private static final boolean d = false;

	// ============================================================================================
	// Static Methods
	// ============================================================================================

	public static void Log_V(final String msg) {
		Log_V(TAG, msg);
	}

	public static void Log_D(final String msg) {
		Log_D(TAG, msg);
	}

	public static void Log_I(final String msg) {
		Log_I(TAG, msg);
	}

	public static void Log_E(final String msg) {
		Log_E(TAG, msg);
	}

	/**
	 * Exceptional call for stacktraces; logging is disabled.
	 */
	public static void Log_E(final Throwable thr) {
	}
	
	/**
	 * TextUtils.isEmpty accepts null, so a null tag or message passes through without an
	 * exception.
	 */
	private static void Log_E(final String tag, final String msg) {
		if (!TextUtils.isEmpty(tag)
				&& TextUtils.isEmpty(msg)) {
		}
	}
	
	/**
	 * Both the message and the throwable are ignored, so callers may pass null for either.
	 */
	public static void Log_D(final String msg , final Throwable thr) {
	}

	private static void Log_D(final String tag, final String msg) {
		if (!TextUtils.isEmpty(tag)
				&& TextUtils.isEmpty(tag)) {
		}
	}

	private static void Log_V(final String tag, final String msg) {
		if (!TextUtils.isEmpty(tag)
				&& TextUtils.isEmpty(msg)) {
		}
	}

	private static void Log_I(final String tag, final String msg) {
		if (!TextUtils.isEmpty(tag)
				&& TextUtils.isEmpty(msg)) {
		}
	}
}
