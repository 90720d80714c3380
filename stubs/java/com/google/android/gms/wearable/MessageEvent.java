/*
 * Stand-in for com.google.android.gms.wearable.MessageEvent (Play services wearable): a message
 * from the watch, a path and its bytes. The phone part builds one and hands it to
 * WearableListenerService.onMessageReceived.
 */
package com.google.android.gms.wearable;

public class MessageEvent {

    private final String path;
    private final byte[] data;

    public MessageEvent(String path, byte[] data) {
        this.path = path;
        this.data = data;
    }

    public String getPath() {
        return path;
    }

    public byte[] getData() {
        return data;
    }
}
