/*
 * Stand-in for com.google.android.gms.wearable.Asset (Play services wearable): binary data, such
 * as an image, carried in a DataMap.
 */
package com.google.android.gms.wearable;

public class Asset {

    private final byte[] data;

    private Asset(byte[] data) {
        this.data = data;
    }

    public static Asset createFromBytes(byte[] data) {
        return new Asset(data);
    }

    public byte[] getData() {
        return data;
    }
}
