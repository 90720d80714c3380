/*
 * Fetches one match's details. The URL is built from ServicesUrl.MatchDetails and the "id" entry
 * alone, ignoring the constructor URL. The body is parsed into a MatchesDetailsResponse and
 * returned as is.
 */
package net.renvodex.daralakhbar.engine.business.dataaccesshandler;

import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import net.renvodex.daralakhbar.engine.business.items.response.MatchesDetailsResponse;
import net.renvodex.daralakhbar.engine.constants.ServicesUrl;

public class MatchDetailsDataAccessHandler extends DataAccessHandler {


    public MatchDetailsDataAccessHandler(String serviceParam) {
        super(serviceParam);
    }

    @Nullable
    @Override
    protected String formatRequestBody(@Nullable ArrayMap<String, String> data) {
        return super.formatRequestBody(data);
    }

    @Nullable
    @Override
    protected Object parseJsonItemData(String jsonString, Gson gson) throws JsonSyntaxException {
        return gson.fromJson(jsonString, MatchesDetailsResponse.class);
    }

    @Nullable
    @Override
    public Object getDataToBeShown(Object data, ArrayMap<String, String> uiData) {
       return data;
    }

    @Nullable
    @Override
    protected String getCompleteUrl(String requestUrl, @Nullable ArrayMap<String, String> requestUIData) {
        // requestUIData must be non-null and contain "id", or get fails with NullPointerException.
        // For example, id=42 gives MatchDetails + "42/langId/0/instanceid/0.json".
        return ServicesUrl.MatchDetails + requestUIData.get("id") + "/langId/0/instanceid/0.json";
    }
}
