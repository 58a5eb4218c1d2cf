/*
 * Turns a picked-file Uri into a filesystem path by scheme; file Uris give their path directly,
 * and any other scheme besides content returns null.
 */
package com.zennerel.extension.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

//--把选择文件返回的 Uri 转成文件路径
public class PathUtils {

    //--file:// 直接取路径，content:// 查询媒体库的 _data 列，查不到返回 null
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            final String[] projection = {MediaStore.MediaColumns.DATA};
            // try-with-resources closes the cursor; query may return null, which is checked below.
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // Only the first row is read; a provider without the _data column makes
                    // getColumnIndexOrThrow throw, and that exception, like any other, is logged
                    // and ends in null.
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        return null;
    }
}
