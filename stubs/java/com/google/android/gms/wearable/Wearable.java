/*
 * Stand-in for com.google.android.gms.wearable.Wearable (Play services wearable): the API name a
 * GoogleApiClient is built with and the data layer (DataApi).
 */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;

public final class Wearable {

    public static final Api API = new Api("Wearable.API");

    public static final DataApi DataApi = new DataApi();

    private Wearable() {
    }
}
