package em.app.tracker;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.webkit.WebView;

import em.app.application.EmApplication;
import em.app.http.HttpInterfaceImpl;
import em.app.log.EmLog;
import em.app.network.NetworkUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

import org.apache.commons.httpclient.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * EM Tracker: This class sends tracking impression to collection server.
 */
public class EmTracker {
	private static EmTracker sInstance;
	private static final String SDK_KEY = "sk";
	private static final String SDK_VERSION = "sv";
	private static final String PUBLICATION_PU = "pu";
	private static final String VISITOR = "fv";
	private static final String VISIT = "ft";
	private static final String DURATION = "dur";
	private static final String SCREEN_ORIENTATION = "so";
	private static final String APP_NAME = "an";
	private static final String APP_VERSION = "av";
	private static final String APP_ID = "aid";
	private static final String DISPLAY_SIZE = "ds";
	private static final String DEVICE_INFO = "di";
	private static final String TIME_ZONE = "tz";
	private static final String APP_INSTALATION_ID = "aiid";
	private static final String USER_AGENT = "ua";
	HttpResponse response;
	DefaultHttpClient client = new DefaultHttpClient();

	private final Context context;
	private final String webUA;
	private final String tld, app_name, content, sdk_key;
	private boolean isSecureMode;

	Properties prop = new Properties();
	InputStream input = null;

	/**
	 * Throws IllegalArgumentException for a null context. The user agent is read from a WebView
	 * only on the main thread. On any other thread webUA is null, and TrackerUtil.getUserAgent
	 * receives null.
	 */
	private EmTracker(Context context, String domain, String appName, String contentId, String sdkKey, boolean httpsFlag) {
		if (context == null) {
			EmLog.error("context cannot be null");
			throw new IllegalArgumentException("context cannot be null");
		}
		this.context = context;
		this.tld = domain;
		this.app_name = appName;
		this.content = contentId;
		this.sdk_key = sdkKey;
		this.isSecureMode = httpsFlag;
		// A WebView can only be created on the main thread
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			webUA = new WebView(context).getSettings().getUserAgentString();
		} else {
			webUA = null;
		}
		// loadConfig fills prop before any URI is built. VisitUtil's setup stores the visit id and
		// duration on EmApplication, which getParamsString later reads as "ft" and "dur".
		loadConfig();
		TrackerUtil.initializeUtil(context);
		VisitUtil.initializeUtil(context);
	}

	// This is the main method of EMTracker class which returns singleton instance
	public static EmTracker getInstance(Context context, String domain, String appName, String contentId, String sdkKey,
			boolean httpsFlag) {
		// Only the first call's arguments are used. Later calls return the existing instance
		// unchanged, whatever they pass.
		synchronized (EmTracker.class) {
			if (sInstance == null) {
				sInstance = new EmTracker(context, domain, appName, contentId, sdkKey, httpsFlag);
			}
			return sInstance;
		}
	}
	/**
	 * This method collect all the information and generates the single string of all parameters
	 * @return type StrignBuffer  - Collection of all parameters
	 * @throws UnsupportedEncodingException
	 */
	public StringBuffer getParamsString() throws UnsupportedEncodingException {
		// Produces "ua=…&pu=…&…&sk=…&sv=…": fifteen key=value pairs joined by "&", with "sv" last
		// and no trailing "&".
		StringBuffer finalString = new StringBuffer();
		String ua = new BasicNameValuePair("ua", TrackerUtil.getUserAgent(webUA)).toString();
		finalString.append(ua + "&");

		String publicationURI = new BasicNameValuePair("pu", TrackerUtil.getPublicationURL(app_name, tld, content))
				.toString();
		finalString.append(publicationURI + "&");

		String visitor = new BasicNameValuePair("fv", TrackerUtil.getVisitorId()).toString();
		finalString.append(visitor + "&");

		String visitId = new BasicNameValuePair("ft", EmApplication.getInstance().getVisitId()).toString();
		finalString.append(visitId + "&");

		String duration = new BasicNameValuePair("dur", EmApplication.getInstance().getDuration()).toString();
		finalString.append(duration + "&");

		String orientation = new BasicNameValuePair("so", TrackerUtil.getOrientation()).toString();
		finalString.append(orientation + "&");

		String appName = new BasicNameValuePair("an", TrackerUtil.getAppName()).toString();
		finalString.append(appName + "&");

		String appVersion = new BasicNameValuePair("av", TrackerUtil.getAppVersion()).toString();
		finalString.append(appVersion + "&");

		String appId = new BasicNameValuePair("aid", TrackerUtil.getAppId()).toString();
		finalString.append(appId + "&");

		String displaySize = new BasicNameValuePair("ds", TrackerUtil.getsize()).toString();
		finalString.append(displaySize + "&");

		String deviceInfo = new BasicNameValuePair("di", TrackerUtil.getDeviceInfo()).toString();
		finalString.append(deviceInfo + "&");

		String timeZone = new BasicNameValuePair("tz", TrackerUtil.getTimeZone()).toString();
		finalString.append(timeZone + "&");

		String appInstallerId = new BasicNameValuePair("aiid", TrackerUtil.getAppInstallerId()).toString();
		finalString.append(appInstallerId + "&");

		String sdk = new BasicNameValuePair("sk", sdk_key).toString();
		finalString.append(sdk + "&");

		// "sv" comes from the "version" key of config.properties, so loadConfig must have run
		// first.
		String sdkVersion = new BasicNameValuePair("sv", prop.getProperty("version")).toString();
		finalString.append(sdkVersion);
		return finalString;
	}
	/**
	 * Generate string URI which being sent to collection server
	 * @return StringURI generated URI in the form of string
	 * @throws UnsupportedEncodingException
	 */
	public String getStringURI() throws UnsupportedEncodingException {
		StringBuilder uri;
		// The scheme follows the https flag given at construction. The host comes from the
		// "collection_server" key in config.properties.
		if (isSecureMode) {
			uri = new StringBuilder("https://").append(prop.getProperty("collection_server"));
		} else {
			uri = new StringBuilder("http://").append(prop.getProperty("collection_server"));
		}

		String param = getParamsString().toString();
		return uri.append("?").append(param).toString();
	}
	/**
	 * Starting point of tracking process and will initiate new thread for URI sending
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	public void getTracker() {
		// Each call starts a separate thread, which sends or stores one impression. A VerifyError
		// raised while creating or starting it is printed, not thrown.
		try {
			EmThread thread = new EmThread();
			EmLog.verbose("Starting of new EM thread");
			thread.start();
		} catch (VerifyError er) {
			er.printStackTrace();
		}
	}

	/**
	 * This method will load config.properties file from the classpath root for sending collection server and other value
	 * loads into application private variable for later use
	 */
	public void loadConfig() {

		try {
			// Read from the classpath root. On IOException the trace is printed and prop keeps
			// whatever was loaded. The stream is closed in every case.
			input = EmTracker.class.getResourceAsStream("/config.properties");
			prop.load(input);
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * This thread is responsible for sending HTTP GET request to collection server 
	 *
	 */
	class EmThread extends Thread {

		@Override
		public void run() {
			EmLog.verbose("Starting of EM tracker");
			String data = "";
			try {
				// A status of TYPE_NOT_CONNECTED means no connection, and the URI is then stored
				// through addURI instead of sent. It is built in both cases, so a stored
				// impression holds the values from the moment it was recorded.
				int status = NetworkUtil.getConnectivityStatus(context);
				HttpInterfaceImpl http = new HttpInterfaceImpl();
				EmLog.verbose("Sending impression to collection server");
				synchronized (data) {
					String uri = getStringURI();
					if (status != NetworkUtil.TYPE_NOT_CONNECTED) {
						http.sendgetRequest(uri);
						EmLog.debug(uri);
					} else {
						EmLog.verbose("Network not connected, storing impression in list");
						EmApplication.getInstance().addURI(uri);
					}
				}

			} catch (HttpException e) {
				EmLog.error("Fatal protocol violation: " + e.getMessage());
				e.printStackTrace();
			} catch (IOException e) {
				EmLog.error("Fatal transport error: " + e.getMessage());
				e.printStackTrace();
			}
		}

	}

}
