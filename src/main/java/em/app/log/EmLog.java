/*
 * Writes tracker messages to logcat at error, verbose or debug level, all under the tag EmTracker.
 */
package em.app.log;

import android.util.Log;

/**
 * Logcat output of the EM tracker.
 */
public class EmLog {

	private static final String TAG = "EmTracker";

	public static void error(String msg) {
		Log.e(TAG, msg);
	}

	public static void verbose(String msg) {
		Log.v(TAG, msg);
	}

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}
}
