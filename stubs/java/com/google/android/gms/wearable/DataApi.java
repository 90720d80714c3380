/*
 * Stand-in for com.google.android.gms.wearable.DataApi (Play services wearable): putDataItem
 * records each data item by path, replacing the one put there before, as the data layer does;
 * getDataItem reads it back (for the phone part and tests).
 */
package com.google.android.gms.wearable;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class DataApi {

    private final Map<String, DataMap> items = new HashMap<>();

    DataApi() {
    }

    public void putDataItem(GoogleApiClient client, PutDataRequest request) {
        synchronized (items) {
            items.put(request.path, request.dataMap);
        }
        Log.i("Wearable", "data item put at " + request.path + ": " + request.dataMap);
    }

    public DataMap getDataItem(String path) {
        synchronized (items) {
            return items.get(path);
        }
    }
}
