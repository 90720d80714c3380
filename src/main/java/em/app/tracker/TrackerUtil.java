package em.app.tracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import em.app.log.EmLog;

import java.util.TimeZone;
import java.util.UUID;

/**
 * Device and app facts sent with every impression. initializeUtil must run first.
 */
public class TrackerUtil {

	private static final String PREFS_NAME = "em_tracker";
	private static final String VISITOR_ID_KEY = "visitor_id";
	private static Context context;

	public static void initializeUtil(Context con) {
		context = con;
	}

	/**
	 * The WebView's user agent, or the system's when it could not be read (webUA null).
	 */
	public static String getUserAgent(String webUA) {
		return webUA != null ? webUA : System.getProperty("http.agent");
	}

	public static String getPublicationURL(String appName, String tld, String contentId) {
		return "http://" + tld + "/" + appName + "/" + contentId;
	}

	/**
	 * A random id made on the first impression and kept in the preferences from then on.
	 */
	public static String getVisitorId() {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String visitorId = prefs.getString(VISITOR_ID_KEY, null);
		if (visitorId == null) {
			visitorId = UUID.randomUUID().toString();
			prefs.edit().putString(VISITOR_ID_KEY, visitorId).apply();
		}
		return visitorId;
	}

	public static String getOrientation() {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				? "landscape" : "portrait";
	}

	public static String getAppName() {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	public static String getAppVersion() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			EmLog.error("App version not found: " + e.getMessage());
			return "";
		}
	}

	public static String getAppId() {
		return context.getPackageName();
	}

	/**
	 * Screen size in pixels, "widthxheight".
	 */
	public static String getsize() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels + "x" + metrics.heightPixels;
	}

	public static String getDeviceInfo() {
		return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
	}

	public static String getTimeZone() {
		return TimeZone.getDefault().getID();
	}

	/**
	 * Package name of the store that installed the app; null when it was not installed by one.
	 */
	public static String getAppInstallerId() {
		return context.getPackageManager().getInstallerPackageName(context.getPackageName());
	}
}
