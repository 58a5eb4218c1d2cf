/*
 * Common-module settings, each read per call from the running app's ApplicationInfo.
 */
package com.zennerel.extension.common.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;

//--Common 模块的配置
public class CommonConfigs {

    //--可调试的包才输出调试信息
    public static boolean isPrintLogger(Context context) {
        // Masks only the FLAG_DEBUGGABLE bit, so other flags set on the app never change the
        // result.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
