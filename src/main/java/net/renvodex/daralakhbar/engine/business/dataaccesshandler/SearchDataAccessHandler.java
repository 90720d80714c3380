/*
 * Runs a search. The base query-string URL is used with ".json" appended, the body is parsed as a
 * SectionAllNewsResponse, and the result is mapped through
 * ResponseToDataObjectMapping.sectionAllNewsListResponseMapping.
 */
package net.renvodex.daralakhbar.engine.business.dataaccesshandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import net.renvodex.daralakhbar.engine.business.items.response.SectionAllNewsResponse;
import net.renvodex.daralakhbar.engine.model.ResponseToDataObjectMapping;

public class SearchDataAccessHandler extends DataAccessHandler {


    public SearchDataAccessHandler(String serviceUrl) {
        super(serviceUrl);
    }


    @Override
    protected Object parseJsonItemData(String jsonString, @NonNull Gson gson) throws JsonSyntaxException {
        return gson.fromJson(jsonString, SectionAllNewsResponse.class);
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
        return ResponseToDataObjectMapping.sectionAllNewsListResponseMapping((SectionAllNewsResponse) data);
    }


    @Nullable
    @Override
    protected String getCompleteUrl(String requestUrl, ArrayMap<String, String> requestUIData) {
        // The suffix goes after whatever the base class builds; with a null map this is the
        // constructor URL plus ".json".
        return super.getCompleteUrl(requestUrl, requestUIData) + ".json";
    }
}
