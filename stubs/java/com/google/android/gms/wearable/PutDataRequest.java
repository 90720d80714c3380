/*
 * Stand-in for com.google.android.gms.wearable.PutDataRequest (Play services wearable): a data
 * item, its path and content, ready for DataApi.putDataItem.
 */
package com.google.android.gms.wearable;

public class PutDataRequest {

    final String path;
    final DataMap dataMap;

    PutDataRequest(String path, DataMap dataMap) {
        this.path = path;
        this.dataMap = dataMap;
    }
}
