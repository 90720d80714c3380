/*
 * Performs blocking HTTP GETs through one shared instance: sendGetRequest opens the connection,
 * checks the status, reads the whole body into memory and disconnects in a finally block, even
 * when reading fails.
 */
package net.renvodex.daralakhbar.engine.utilities.connection;

import android.support.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain GET over HttpURLConnection, so the JVM's proxy settings apply. A malformed URL throws
 * MalformedURLException, a slow server SocketTimeoutException, and a non-2xx answer IOException.
 */
public class HttpConnection {

    /**
     * Waits at most 15 s to connect and 30 s for each read, not for the whole download.
     */
    private static final int CONNECT_TIMEOUT_MILLIS = 15000;
    private static final int READ_TIMEOUT_MILLIS = 30000;

    private static HttpConnection instance;

    private HttpConnection() {
    }

    public static synchronized HttpConnection getInstance() {
        if (instance == null) {
            instance = new HttpConnection();
        }
        return instance;
    }

    /**
     * Returns the response body decoded as UTF-8.
     */
    public String sendGetRequest(@NonNull String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT_MILLIS);
        connection.setReadTimeout(READ_TIMEOUT_MILLIS);
        try {
            int responseCode = connection.getResponseCode();
            // Any code from 200 to 299 passes, so a 204 returns an empty string, while 304 or 404
            // throws with the code and URL in the message.
            if (responseCode < 200 || responseCode > 299) {
                throw new IOException("HTTP " + responseCode + " for " + url);
            }
            InputStream input = connection.getInputStream();
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
                // Decoding once at the end keeps a multi-byte character that was split across two
                // 8192-byte chunks intact.
                return body.toString("UTF-8");
            } finally {
                input.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
