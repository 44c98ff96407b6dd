/*
 * Shows a short Toast with the given text, and getInstance builds a new object on every call.
 */
package com.lansalia.farmoonplus.util;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {

    private final Context context;

    private CustomToast(Context context) {
        // Keeps the application context rather than the given one, so a held CustomToast does not
        // keep an activity alive.
        this.context = context.getApplicationContext();
    }

    public static CustomToast getInstance(Context context) {
        return new CustomToast(context);
    }

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
