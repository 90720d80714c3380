/*
 * Fetches the main news screen. The reply is parsed with Gson into MainNewsScreenResponse and its
 * section parts are mapped for display, the same way the section home handler does it. The request
 * body is left to the base class.
 */
package net.renvodex.daralakhbar.engine.business.dataaccesshandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import net.renvodex.daralakhbar.engine.business.items.response.MainNewsScreenResponse;
import net.renvodex.daralakhbar.engine.constants.ServicesUrl;
import net.renvodex.daralakhbar.engine.model.ResponseToDataObjectMapping;

/**
 * This Class Represents the Data Access Layer for the Main News.
 */
public class SectionMainNewsDataAccessHandler extends DataAccessHandler {

    public SectionMainNewsDataAccessHandler(String serviceProperties) {
        super(serviceProperties);
    }

    @Override
    protected Object parseJsonItemData(String responseJson, @NonNull Gson gson) throws JsonSyntaxException {

        return gson.fromJson(responseJson, MainNewsScreenResponse.class);
    }

    @Override
    @NonNull
    public Object getDataToBeShown(Object dataResponse, ArrayMap<String, String> data) {
        return ResponseToDataObjectMapping.getSectionPartsDataFromMainNewsScreenResponseMapping((MainNewsScreenResponse) dataResponse);
    }

    @Override
    @Nullable
    protected String formatRequestBody(ArrayMap<String, String> requestData) {
        return super.formatRequestBody(requestData);
    }

    @Override
    @NonNull
    protected String getCompleteUrl(String accessUrl, ArrayMap<String, String> data) {

        // No request data goes into the URL, which is only accessUrl + "/" + LANG_INSTANCE_PARAM +
        // ".json". Calls with the same accessUrl therefore get the same address whatever data
        // holds.
        return accessUrl + "/" + ServicesUrl.LANG_INSTANCE_PARAM + ".json";
    }
}
