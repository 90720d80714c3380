package em.app.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Sends the tracker's impressions to the collection server.
 */
public class HttpInterfaceImpl {

	/**
	 * GET of the given URI; the answer is not read. EmTracker joins the values unencoded (the user
	 * agent has spaces), so the path and query are quoted here first.
	 */
	public void sendgetRequest(String uri) throws IOException {
		URL url = new URL(uri);
		try {
			url = new URL(new URI(url.getProtocol(), url.getAuthority(), url.getPath(), url.getQuery(), null)
					.toASCIIString());
		} catch (URISyntaxException e) {
			throw new IOException(e);
		}
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			connection.getResponseCode();
		} finally {
			connection.disconnect();
		}
	}
}
