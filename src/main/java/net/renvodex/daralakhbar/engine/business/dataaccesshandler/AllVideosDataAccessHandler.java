/*
 * Fetches a paged list of videos. getData in the base class drives the steps in order:
 * getCompleteUrl builds a path-style URL from the id, page and pageSize values, the response body
 * is parsed into an AllVideosResponse, and that is converted for display through
 * ResponseToDataObjectMapping.
 */
package net.renvodex.daralakhbar.engine.business.dataaccesshandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import net.renvodex.daralakhbar.engine.business.items.response.AllVideosResponse;
import net.renvodex.daralakhbar.engine.constants.ServicesUrl;
import net.renvodex.daralakhbar.engine.model.ResponseToDataObjectMapping;
import net.renvodex.daralakhbar.ui.utilities.Logger;

public class AllVideosDataAccessHandler extends DataAccessHandler {


    public AllVideosDataAccessHandler(String serviceUrl) {
        super(serviceUrl);
    }

    @Override
    protected Object parseJsonItemData(String jsonString, @NonNull Gson gson) throws JsonSyntaxException {
        return gson.fromJson(jsonString, AllVideosResponse.class);
    }


    @Nullable
    @Override
    protected String formatRequestBody(ArrayMap<String, String> data) {
        return super.formatRequestBody(data);
    }

    @NonNull
    @Override
    public Object getDataToBeShown(Object data, ArrayMap<String, String> uiData) {
        // The cast assumes data came from parseJsonItemData above; any other type throws
        // ClassCastException.
        return ResponseToDataObjectMapping.AllVideosListResponseMapping((AllVideosResponse) data);
    }


    @Override
    protected String getCompleteUrl(String requestUrl, @Nullable ArrayMap<String, String> requestUIData) {
        String completeURL;
        if (requestUIData != null) {
            // With id=5, page=2 and pageSize=20 the URL is AllVideosServiceUrl +
            // "id/5/page/2/pageSize/20/" + LANG_INSTANCE_PARAM + ".json". A missing key puts the
            // literal text "null" into the path.
            String sectionIDParam = "id/" + requestUIData.get("id") + "/";
            String pageNumberParam = "page/" + requestUIData.get("page") + "/";
            String pageSizeParam = "pageSize/" + requestUIData.get("pageSize");
            completeURL = ServicesUrl.AllVideosServiceUrl + sectionIDParam + pageNumberParam + pageSizeParam + "/" + ServicesUrl.LANG_INSTANCE_PARAM;
            Logger.Log_I("url:" + completeURL);
        } else {
            // Without request data, the constructor's URL is used unchanged apart from the suffix.
            completeURL = requestUrl;
        }
        // The ".json" suffix is added in both branches.
        completeURL += ".json";
        return completeURL;
    }

}
