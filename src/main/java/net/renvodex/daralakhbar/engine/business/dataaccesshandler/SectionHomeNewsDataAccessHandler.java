/*
 * Fetches the news of one section. The URL adds the section id and language to the access URL, the
 * reply is parsed with Gson into MainNewsScreenResponse, and the section parts are pulled out of
 * it for display. The main news handler uses the same parse and mapping.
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
 * Data access handler that shows news related to a section
 */

public class SectionHomeNewsDataAccessHandler extends DataAccessHandler {

    public SectionHomeNewsDataAccessHandler(String serviceProperties) {
        super(serviceProperties);
    }

    @Override
    protected Object parseJsonItemData(String responseJson, @NonNull Gson gson) throws JsonSyntaxException {
        return gson.fromJson(responseJson, MainNewsScreenResponse.class);
    }

    @Override
    @Nullable
    protected String formatRequestBody(ArrayMap<String, String> requestData) {
        return super.formatRequestBody(requestData);
    }

    @Override
    @NonNull
    public Object getDataToBeShown(Object dataResponse, ArrayMap<String, String> data) {
        return ResponseToDataObjectMapping.getSectionPartsDataFromMainNewsScreenResponseMapping((MainNewsScreenResponse) dataResponse);
    }

    @Override
    @NonNull
    protected String getCompleteUrl(String accessUrl, ArrayMap<String, String> data) {

        // The id is read from the key "SecId", not "sectionId". With SecId 7 the URL is accessUrl
        // + "/sectionId/7/" + LANG_INSTANCE_PARAM + ".json".
        String sectionIdParam = "/sectionId/" + data.get("SecId");
        return accessUrl + sectionIdParam + "/" + ServicesUrl.LANG_INSTANCE_PARAM + ".json";
    }
}
