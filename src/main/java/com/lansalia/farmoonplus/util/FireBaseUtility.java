package com.lansalia.farmoonplus.util;

import android.util.Log;

/**
 * Analytics is not rebuilt here: each event goes to the log.
 */
public class FireBaseUtility {

    public static void sendEvent(String event) {
        Log.d("FireBaseUtility", event);
    }
}
