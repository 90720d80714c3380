/*
 * Runs a video search. The base class builds a query-string URL, the body is parsed as an
 * AllVideosResponse, and the result is mapped for display the same way as the paged video list.
 */
package net.renvodex.daralakhbar.engine.business.dataaccesshandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import net.renvodex.daralakhbar.engine.business.items.response.AllVideosResponse;
import net.renvodex.daralakhbar.engine.model.ResponseToDataObjectMapping;

public class SearchVideosDataAccessHandler extends DataAccessHandler {


    public SearchVideosDataAccessHandler(String serviceUrl) {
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
        // Uses the same mapping as AllVideosDataAccessHandler, so both produce the same display
        // type.
        return ResponseToDataObjectMapping.AllVideosListResponseMapping((AllVideosResponse) data);
    }


    @Nullable
    @Override
    protected String getCompleteUrl(String requestUrl, @Nullable ArrayMap<String, String> requestUIData) {
        // Unlike the other search handler, this adds no ".json" suffix. With a null map it returns
        // the constructor URL unchanged.
        return super.getCompleteUrl(requestUrl, requestUIData);
    }
}
