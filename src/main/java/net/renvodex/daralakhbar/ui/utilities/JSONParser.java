/*
 * Requests the given address and returns the response body as one string. It returns an empty
 * string when the status is not 200 or an IOException occurs, and the connection is disconnected
 * in every case.
 */
package net.renvodex.daralakhbar.ui.utilities;

import android.support.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class JSONParser {

    public static String getResponseFromServer(@NonNull String address) {
        StringBuilder response = new StringBuilder();
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(address).openConnection();
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                try (BufferedReader input = new BufferedReader
                        (new InputStreamReader(httpURLConnection.getInputStream()), /* size */8192)) {
                    String strLine;
                    // readLine strips line endings, so lines are joined with no separator. For
                    // JSON this only removes whitespace between tokens.
                    while ((strLine = input.readLine()) != null) {
                        response.append(strLine);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (httpURLConnection != null)
                httpURLConnection.disconnect();
        }
        return response.toString();
    }
}
