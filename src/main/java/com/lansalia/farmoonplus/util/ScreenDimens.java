package com.lansalia.farmoonplus.util;

import android.content.Context;

public class ScreenDimens {

    private final int screenWidth;

    private ScreenDimens(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public static ScreenDimens getInstance(Context context) {
        return new ScreenDimens(context);
    }

    /**
     * That percent of the screen width in pixels, e.g. 90 gives 972 on a 1080 px wide screen.
     */
    public int getPercentWidth(int percent) {
        return screenWidth * percent / 100;
    }
}
