/*
 * Looks up one application meta-data entry by key and returns it as a string, never null.
 */
package com.zennerel.extension.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

//--读取应用的 meta-data
public class MetaDataUtils {

    public static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A missing bundle or key gives an empty string; non-string values are converted with
            // String.valueOf, so an integer 1234 becomes "1234".
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(e);
            return "";
        }
    }
}
