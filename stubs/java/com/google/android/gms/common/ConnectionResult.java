/*
 * Stand-in for com.google.android.gms.common.ConnectionResult (Play services base): why a
 * connection failed. The GoogleApiClient stand-in always connects, so none is ever made.
 */
package com.google.android.gms.common;

public final class ConnectionResult {

    private ConnectionResult() {
    }
}
