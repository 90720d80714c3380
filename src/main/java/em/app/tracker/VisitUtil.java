/*
 * Derives a visit id and a visit duration in seconds from a cookie kept in PersistentCookieStore
 * and hands both to EmApplication. initializeUtil builds the single instance once, and its
 * constructor sets the static context before running setCookie, which reads it.
 */
package em.app.tracker;

import android.content.Context;

import em.app.application.EmApplication;
import em.app.log.EmLog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * This class is for handling visit Id
 *
 */
public class VisitUtil {

	protected static Context context;
	private static VisitUtil sInstance;
	protected static String visitId;
	private static Object sInstanceLock = new Object();

	private VisitUtil(Context contexts) {
		context = contexts;
		setCookie();
	}
/**
 * This method will initialise util class in synchronous way
 */
	public static void initializeUtil(Context con) {
		// Locking on a private object keeps concurrent first calls to one instance; later calls,
		// even with another context, do nothing.
		synchronized (sInstanceLock) {
			if (sInstance == null) {
				sInstance = new VisitUtil(con);
			}
		}
	}

	/**
	 * This method will check for cookie values and generate or set the duration value
	 */
	public void setCookie() {
		PersistentCookieStore cookieStore = new PersistentCookieStore(context);
		BasicClientCookie cookie = new BasicClientCookie("v", "v.tracker.example");
		List<Cookie> cookies = cookieStore.getCookies();
		Calendar cal = Calendar.getInstance();
		// Expiry is 30 minutes from now, and the duration math below takes expiry minus 30 minutes
		// as the time a cookie was written.
		cal.add(Calendar.MINUTE, 30); // value is in minutes
		cookie.setDomain(".tracker.example");
		cookie.setExpiryDate(cal.getTime());
		cookie.setPath("/");
		cookieStore.addCookie(cookie);
		// Each stored cookie overwrites visitId and the duration in turn, so the last one wins.
		if (cookies.size() > 0) {
			for (int i = 0; i < cookies.size(); i++) {
				visitId = cookies.get(i).getValue();
				EmLog.debug("Visit Id duration less than 1800, updating time");
				cookie.setValue(visitId);

				Date expiryDate = cookies.get(i).getExpiryDate();
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(expiryDate);
				calendar.add(Calendar.MINUTE, -30);
				// Example: a cookie expiring at 10:30 was written at 10:00; at 10:12 diff is
				// 720000 ms, giving a duration of 720 seconds.
				long diff = (new Date()).getTime() - calendar.getTime().getTime();
				long seconds = TimeUnit.SECONDS.convert(diff, TimeUnit.MILLISECONDS);
				EmApplication.getInstance().setDuration(String.valueOf(seconds));

			}
		} else {
			EmLog.debug("Creating new visit id");
			UUID uuid = UUID.randomUUID();
			// The 36-character UUID string is cut to its first 31 characters, and the duration
			// restarts at zero.
			visitId = uuid.toString().substring(0, 31);
			EmApplication.getInstance().setDuration(String.valueOf(0));
			cookie.setValue(visitId);
		}
		cookieStore.addCookie(cookie);
		EmApplication.getInstance().setVisitId(visitId);
	}
}
