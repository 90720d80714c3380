/*
 * Fetches widget match data from the fixed ServicesUrl.MatchesWidget address. The Gson-parsed
 * MatchesWidgetResponse is passed to the caller unchanged.
 */
package net.renvodex.daralakhbar.engine.business.dataaccesshandler;

import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import net.renvodex.daralakhbar.engine.business.items.response.MatchesWidgetResponse;
import net.renvodex.daralakhbar.engine.constants.ServicesUrl;

public class MatchesWidgetDataAccessHandler extends DataAccessHandler {



    public MatchesWidgetDataAccessHandler(String serviceParam) {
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
        return gson.fromJson(jsonString,MatchesWidgetResponse.class);
    }

    @Nullable
    @Override
    public Object getDataToBeShown(Object data, ArrayMap<String, String> uiData) {
       // No conversion step; the caller receives the MatchesWidgetResponse itself.
       return data;
    }

    @Nullable
    @Override
    protected String getCompleteUrl(String requestUrl, @Nullable ArrayMap<String, String> requestUIData) {

        // Both arguments are ignored, so the constructor URL and the request map have no effect,
        // and no suffix is appended.
        return ServicesUrl.MatchesWidget;
    }
}
