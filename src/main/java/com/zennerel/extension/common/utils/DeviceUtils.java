/*
 * Reads two device identifiers, and each comes back as an empty string instead of null when
 * unavailable.
 */
package com.zennerel.extension.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

//--设备标识
public class DeviceUtils {

    //--IMEI，无权限或取不到时为空
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service and a null IMEI both become empty; a missing phone
            // permission raises SecurityException, which is caught below.
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings can return null for ANDROID_ID, which is mapped to an empty string.
        return androidId == null ? "" : androidId;
    }
}
