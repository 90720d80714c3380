/*
 * Fetches the match list from the fixed ServicesUrl.MatchesList address. The Gson-parsed
 * MatchesListResponse is passed to the caller unchanged.
 */
package net.renvodex.daralakhbar.engine.business.dataaccesshandler;

import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import net.renvodex.daralakhbar.engine.business.items.response.MatchesListResponse;
import net.renvodex.daralakhbar.engine.constants.ServicesUrl;

public class MatchesListDataAccessHandler  extends DataAccessHandler {


    public MatchesListDataAccessHandler(String serviceParam) {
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
        return gson.fromJson(jsonString, MatchesListResponse.class);
    }

    @Nullable
    @Override
    public Object getDataToBeShown(Object data, ArrayMap<String, String> uiData) {
       // No conversion step; the caller receives the MatchesListResponse itself.
       return data;
    }

    @Nullable
    @Override
    protected String getCompleteUrl(String requestUrl, @Nullable ArrayMap<String, String> requestUIData) {
        // Both arguments are ignored, so neither the constructor URL nor the request map affects
        // the request, and no ".json" suffix is added here.
        return ServicesUrl.MatchesList;
    }
}
