/*
 * Stand-in for com.google.android.gms.wearable.WearableListenerService (Play services wearable):
 * a service that receives the watch's messages. The SDK calls onMessageReceived on a background
 * thread; here the phone part calls it.
 */
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public abstract class WearableListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A message the subclass does not handle is only logged.
     */
    public void onMessageReceived(MessageEvent messageEvent) {
        Log.i("Wearable", "message at " + messageEvent.getPath() + " not handled");
    }
}
