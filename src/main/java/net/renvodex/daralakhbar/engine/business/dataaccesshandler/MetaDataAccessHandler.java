/*
 * Fetches section metadata from a fixed address, parses it into MetaData and caches it on Globals
 * on its way to the caller.
 */
package net.renvodex.daralakhbar.engine.business.dataaccesshandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import net.renvodex.daralakhbar.engine.constants.ServicesUrl;
import net.renvodex.daralakhbar.engine.manager.Globals;
import net.renvodex.daralakhbar.engine.model.entities.MetaData;

public class MetaDataAccessHandler extends DataAccessHandler {


    public MetaDataAccessHandler(String serviceUrl) {
        super(serviceUrl);
    }

    @Override
    protected Object parseJsonItemData(String jsonString, @NonNull Gson gson) throws JsonSyntaxException {
        return gson.fromJson(jsonString, MetaData.class);
    }


    @Nullable
    @Override
    protected String formatRequestBody(ArrayMap<String, String> data) {
        return super.formatRequestBody(data);
    }

    @NonNull
    @Override
    public Object getDataToBeShown(Object data, ArrayMap<String, String> uiData) {
        MetaData metaData = (MetaData) data;
        // Caching runs only after parsing succeeds, so a JsonSyntaxException leaves the cache
        // untouched by this call.
        Globals.getInstance().cacheMetaData(metaData);
        return metaData;    }


    @Nullable
    @Override
    protected String getCompleteUrl(String requestUrl, @Nullable ArrayMap<String, String> requestUIData) {

       // Ignores both arguments; the URL is always SectionListServiceUrl followed by ".json".
       return  ServicesUrl.SectionListServiceUrl + ".json";
    }
}
