/*
 * Starts and stops the Sugar ORM context, which must be running before any inbox query.
 */
package com.renvodex.pushinbox;

import android.content.Context;

import com.orm.SugarContext;

public final class PushInbox {

    public static void onStartApp(Context context){
        SugarContext.init(context);
    }

    public static void onTerminateApp(){
        SugarContext.terminate();
    }



}
