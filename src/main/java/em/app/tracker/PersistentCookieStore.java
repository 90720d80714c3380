package em.app.tracker;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * Cookies kept in the preferences across runs. Expired cookies are dropped when the store is read,
 * which is how VisitUtil starts a new visit once the "v" cookie has expired.
 */
public class PersistentCookieStore {

	private static final String COOKIE_PREFS = "em_tracker_cookies";
	private static final String SEPARATOR = "\n";
	private final SharedPreferences cookiePrefs;

	public PersistentCookieStore(Context context) {
		cookiePrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * A new list of the stored cookies that have not expired; the expired ones are removed.
	 */
	public List<Cookie> getCookies() {
		List<Cookie> cookies = new ArrayList<Cookie>();
		Date now = new Date();
		SharedPreferences.Editor editor = cookiePrefs.edit();
		for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
			String[] fields = String.valueOf(entry.getValue()).split(SEPARATOR, -1);
			BasicClientCookie cookie = new BasicClientCookie(fields[0], fields[1]);
			cookie.setDomain(fields[2]);
			cookie.setPath(fields[3]);
			cookie.setExpiryDate(new Date(Long.parseLong(fields[4])));
			if (cookie.isExpired(now)) {
				editor.remove(entry.getKey());
			} else {
				cookies.add(cookie);
			}
		}
		editor.commit();
		return cookies;
	}

	/**
	 * Stores the cookie, replacing one of the same name and domain. The cookie must have an expiry
	 * date.
	 */
	public void addCookie(Cookie cookie) {
		String fields = cookie.getName() + SEPARATOR + cookie.getValue() + SEPARATOR + cookie.getDomain()
				+ SEPARATOR + cookie.getPath() + SEPARATOR + cookie.getExpiryDate().getTime();
		cookiePrefs.edit().putString(cookie.getName() + "@" + cookie.getDomain(), fields).commit();
	}
}
