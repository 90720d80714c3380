/*
 * Builds the paged request URL for a section's full news list, parses the reply with Gson into
 * SectionAllNewsResponse, and maps that response into display objects through
 * ResponseToDataObjectMapping. The request body is left to the base class.
 */
package net.renvodex.daralakhbar.engine.business.dataaccesshandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import net.renvodex.daralakhbar.engine.business.items.response.SectionAllNewsResponse;
import net.renvodex.daralakhbar.engine.constants.ServicesUrl;
import net.renvodex.daralakhbar.engine.model.ResponseToDataObjectMapping;

/**
 * Data access handler that shows more news related to a section
 */

public class SectionAllNewsDataAccessHandler extends DataAccessHandler {

    public SectionAllNewsDataAccessHandler(String serviceProperties) {
        super(serviceProperties);
    }

    @Override
    protected Object parseJsonItemData(String responseJson, @NonNull Gson gson) throws JsonSyntaxException {
        return gson.fromJson(responseJson, SectionAllNewsResponse.class);
    }

    @Override
    @Nullable
    protected String formatRequestBody(ArrayMap<String, String> requestData) {
        return super.formatRequestBody(requestData);
    }

    @Override
    @NonNull
    public Object getDataToBeShown(Object dataResponse, ArrayMap<String, String> data) {
        // The cast expects the object produced by parseJsonItemData above; any other type throws
        // ClassCastException.
        return ResponseToDataObjectMapping.sectionAllNewsListResponseMapping((SectionAllNewsResponse) dataResponse);
    }

    @Override
    @NonNull
    protected String getCompleteUrl(String accessUrl, @NonNull ArrayMap<String, String> data) {
        // The passed accessUrl is not used, and the base always comes from
        // ServicesUrl.SectionAllNewsServiceUrl. With sectionId 5, page 2 and pageSize 10 the
        // result is base + "/sectionId/5/page/2/pageSize/10/" + LANG_INSTANCE_PARAM + ".json". A
        // missing key is concatenated as the text "null".
        String sectionIDParam = "sectionId/" + data.get("sectionId") + "/";
        String pageNumberParam = "page/" + data.get("page") + "/";
        String pageSizeParam = "pageSize/" + data.get("pageSize");
        return ServicesUrl.SectionAllNewsServiceUrl + "/"
                + sectionIDParam + pageNumberParam + pageSizeParam + "/" + ServicesUrl.LANG_INSTANCE_PARAM
                + ".json";
    }
}
