/*
 * Reads and writes string values in a named private SharedPreferences file.
 */
package com.zennerel.extension.common.utils;

import android.content.Context;

//--持久化存储
public class SharedPreferencesUtils {

    public static String loadCacheData(Context context, String fileName, String key, String defaultValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void saveCacheData(Context context, String fileName, String key, String value) {
        // apply writes to disk in the background, but the new value is visible to loadCacheData at
        // once.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
