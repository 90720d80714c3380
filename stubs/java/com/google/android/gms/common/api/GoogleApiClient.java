/*
 * Stand-in for com.google.android.gms.common.api.GoogleApiClient (Play services base): connect()
 * succeeds at once and calls onConnected on each registered callback, on the caller's thread;
 * disconnect() only logs.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final List<Api> apis;
    private final List<ConnectionCallbacks> callbacks;

    private GoogleApiClient(List<Api> apis, List<ConnectionCallbacks> callbacks) {
        this.apis = apis;
        this.callbacks = callbacks;
    }

    public void connect() {
        Log.i("GoogleApiClient", "connected with " + apis);
        // Each call runs onConnected again, even on a connected client; in the SDK, connecting an
        // already connected client does nothing.
        for (ConnectionCallbacks callback : callbacks)
            callback.onConnected(null);
    }

    public void disconnect() {
        Log.i("GoogleApiClient", "disconnected from " + apis);
    }

    public static class Builder {
        private final List<Api> apis = new ArrayList<>();
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.add(callback);
            return this;
        }

        /**
         * Connecting never fails here, so the listener is never called and not kept.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        /**
         * Without addApi, this builds a client with no APIs; the SDK's build() throws
         * IllegalArgumentException instead.
         */
        public GoogleApiClient build() {
            return new GoogleApiClient(apis, callbacks);
        }
    }
}
