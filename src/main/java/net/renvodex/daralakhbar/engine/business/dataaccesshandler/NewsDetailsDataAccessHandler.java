/*
 * Fetches one news item. It builds a path-style URL from the request map's key/value pairs, parses
 * the JSON into a NewsDetailsResponse and wraps it in a News object for display.
 */
package net.renvodex.daralakhbar.engine.business.dataaccesshandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Set;

import net.renvodex.daralakhbar.engine.business.items.response.NewsDetailsResponse;
import net.renvodex.daralakhbar.engine.model.entities.News;

public class NewsDetailsDataAccessHandler extends DataAccessHandler {


    public NewsDetailsDataAccessHandler(String serviceUrl) {
        super(serviceUrl);
    }

    @Override
    protected Object parseJsonItemData(String jsonString, @NonNull Gson gson) throws JsonSyntaxException {
        return gson.fromJson(jsonString, NewsDetailsResponse.class);
    }


    @Nullable
    @Override
    protected String formatRequestBody(ArrayMap<String, String> data) {
        return super.formatRequestBody(data);
    }

    @NonNull
    @Override
    public Object getDataToBeShown(Object data, ArrayMap<String, String> uiData) {
        // The cast assumes the object came from parseJsonItemData above.
        return new News((NewsDetailsResponse) data);
    }


    @Nullable
    @Override
    protected String getCompleteUrl(String requestUrl, @Nullable ArrayMap<String, String> requestUIData) {
        String completeURL;
        if (requestUIData != null) {

            completeURL = requestUrl + "/";
            Set<String> keySet = requestUIData.keySet();

            Iterator<String> keySetIterator = keySet.iterator();

            while (keySetIterator.hasNext()) {
                String key = keySetIterator.next();
                String value = requestUIData.get(key);
                completeURL += key + "/";
                // The one-argument encode uses the platform default charset and turns spaces into
                // "+".
                completeURL += URLEncoder.encode(value);
                if (keySetIterator.hasNext()) {
                    completeURL += "/";
                }
            }

            completeURL += "/langId/0/instanceid/0";
        } else {
            completeURL = requestUrl;
        }

        completeURL += ".json";
        return completeURL;
    }
}
