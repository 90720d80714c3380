/*
 * Fetches app information and stores the raw JSON through DataStorageManager. It then parses the
 * JSON into an InAppNotification, stamps it with the running version code and publishes it on
 * Globals. The parsed object is returned unchanged for display, and the URL comes from the base
 * class's query-string builder.
 */
package net.renvodex.daralakhbar.engine.business.dataaccesshandler;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import net.renvodex.daralakhbar.GApplication;
import net.renvodex.daralakhbar.engine.manager.Globals;
import net.renvodex.daralakhbar.engine.model.entities.InAppNotification;
import net.renvodex.daralakhbar.engine.model.sharedpreference.DataStorageManager;

public class AppInfoDataAccessHandler  extends DataAccessHandler {

    public  AppInfoDataAccessHandler(String serviceUrl){
        super(serviceUrl);
    }

    @Override
    protected Object parseJsonItemData(String jsonString, @NonNull Gson gson) throws com.google.gson.JsonSyntaxException {
        // The raw string is stored before parsing, so it is saved even if Gson then throws
        // JsonSyntaxException.
        DataStorageManager.getInstance().setAppInfo(jsonString);
        InAppNotification info = gson.fromJson(jsonString, InAppNotification.class);
        info.setCurrentAppInfo(GApplication.getCurrentVersionCode());
        // These side effects run inside parsing, so they happen on every successful fetch whatever
        // the caller does with the result.
        Globals.getInstance().setInAppNotification(info);
        return info;
    }

    @Override
    public Object getDataToBeShown(Object data, ArrayMap<String, String> uiData) {
        return data;
    }

}
