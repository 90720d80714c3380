/*
 * Loads the details of one video. The URL adds the video id and language to the access URL, the
 * reply is parsed with Gson into VideosDetailsResponse, and that response is wrapped in a Videos
 * entity for display.
 */
package net.renvodex.daralakhbar.engine.business.dataaccesshandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import net.renvodex.daralakhbar.engine.business.items.response.VideosDetailsResponse;
import net.renvodex.daralakhbar.engine.constants.ServicesUrl;
import net.renvodex.daralakhbar.engine.model.entities.Videos;

/**
 * Data access handler for videos details screen
 */

public class VideosDetailsDataAccessHandler extends DataAccessHandler {

    public VideosDetailsDataAccessHandler(String serviceProperties) {
        super(serviceProperties);
    }

    @Override
    protected Object parseJsonItemData(String responseJson, @NonNull Gson gson) throws JsonSyntaxException {
        return gson.fromJson(responseJson, VideosDetailsResponse.class);
    }

    @Override
    @Nullable
    protected String formatRequestBody(ArrayMap<String, String> requestData) {
        return super.formatRequestBody(requestData);
    }

    @Override
    @NonNull
    public Object getDataToBeShown(Object dataResponse, ArrayMap<String, String> data) {
        // The cast expects the VideosDetailsResponse from parseJsonItemData; any other object
        // throws ClassCastException.
        return new Videos((VideosDetailsResponse) dataResponse);
    }

    @Override
    @NonNull
    protected String getCompleteUrl(String accessUrl, @NonNull ArrayMap<String, String> data) {

        // The id comes from the key "id", and "id/" is appended straight to accessUrl with no
        // separator of its own. A missing key becomes "id/null/".
        String idParam = "id/" + data.get("id") + "/";
        return accessUrl + idParam + "/" + ServicesUrl.LANG_INSTANCE_PARAM + ".json";
    }
}
