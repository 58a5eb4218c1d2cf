/*
 * Converts between dp and px using the system display density, and reports the context's screen
 * size in pixels.
 */
package com.zennerel.extension.common.utils;

import android.content.Context;
import android.content.res.Resources;

//--尺寸换算及屏幕像素
public class DimensionsUtils {

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest value for positive input; 10dp at
        // density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getPhoneWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getPhoneHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
