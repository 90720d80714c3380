/*
 * Parses the special section tabs reply with Gson into SpecialSectionTabsListModel and hands it on
 * unchanged. URL building and the request body come from the base class, since neither is
 * overridden here.
 */
package net.renvodex.daralakhbar.engine.business.dataaccesshandler;

import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import net.renvodex.daralakhbar.engine.model.entities.ISection.SpecialSectionTabsListModel;

public class SpecialSectionTabsAccessHandler extends DataAccessHandler {

    public SpecialSectionTabsAccessHandler(String serviceProperties) {
        super(serviceProperties);
    }


    @Override
    @Nullable
    protected Object parseJsonItemData(String responseJson, Gson gson)
            throws JsonSyntaxException {

        return gson.fromJson(responseJson, SpecialSectionTabsListModel.class);


    }

    @Override
    public Object getDataToBeShown(Object dataResponse, ArrayMap<String, String> metaData) {
        // There is no mapping step, so the parsed model itself is what gets shown.
        return dataResponse;
    }


}
