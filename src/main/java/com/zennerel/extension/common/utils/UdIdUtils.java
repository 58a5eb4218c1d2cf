/*
 * Builds device identifiers from the Android ID plus either an IMEI or the OAID from MsaManager,
 * with random fallbacks when neither is available. createUdId computes a fresh value on each call
 * and persists only the IMEI. getEventTrackUdid computes its value once and then returns the copy
 * cached in shared preferences.
 */
package com.zennerel.extension.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.zennerel.extension.common.manager.MsaManager;
import com.zennerel.extension.common.models.CacheKey;
import com.zennerel.extension.common.models.Constants;

import java.util.Date;
import java.util.Random;
import java.util.UUID;

public class UdIdUtils {

    public static String createUdId(Context context) {
        String udid = "";
        try {
            // rand is a three-digit number from 100 to 999, because nextInt(900) gives 0 to 899,
            // and time is epoch milliseconds. Both are used only for the diy fallback; for
            // example, time 1234567 and rand 512 give "diy1234567512".
            final int rand = new Random().nextInt(900) + 100;
            final long time = new Date().getTime();
            //------------------------------------------------------------------------
            //-- android id
            //------------------------------------------------------------------------
            String androidId = DeviceUtils.getAndroidId(context);
            Logger.log("Android Id : " + androidId);
            //------------------------------------------------------------------------
            //-- imei
            //------------------------------------------------------------------------
            Logger.log("Android Api Version : " + Build.VERSION.SDK_INT);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                // Below P the second part is an IMEI. The cached value is the default; it is
                // replaced by a fresh device id when READ_PHONE_STATE is granted on M and later,
                // or always before M. A usable value is saved back, so later calls without the
                // permission still find it.
                String imeiCode = SharedPreferencesUtils.loadCacheData(context, Constants.ShareFileName, CacheKey.IMEI_CODE, "");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        imeiCode = DeviceUtils.getDeviceId(context);
                    }
                } else {
                    imeiCode = DeviceUtils.getDeviceId(context);
                }
                //--无效的imei视为空
                if (imeiCode.equals("0000000000000")) {
                    imeiCode = "";
                }

                Logger.log("Imei : " + imeiCode);

                if (!imeiCode.equals("")) {

                    SharedPreferencesUtils.saveCacheData(context, Constants.ShareFileName, CacheKey.IMEI_CODE, imeiCode);
                }
                //-- udid
                if (TextUtils.isEmpty(androidId)) {
                    if (TextUtils.isEmpty(imeiCode)) {
                        udid = "diy" + time + rand;
                    } else {
                        udid = "-" + imeiCode;
                    }
                } else {
                    if (TextUtils.isEmpty(imeiCode)) {
                        udid = androidId + "-";
                    } else {
                        udid = androidId + "-" + imeiCode;
                    }
                }
            } else {
                //-- oaId
                final String oaId = MsaManager.getInstance().getOaId(context);
                // From P on, the OAID takes the IMEI's place in the same four-way combination and
                // is not cached. Neither branch stores udid, so a diy value differs on every call.
                Logger.log("OaId : " + oaId);
                //-- udid
                if (TextUtils.isEmpty(androidId)) {
                    if (TextUtils.isEmpty(oaId)) {
                        udid = "diy" + time + rand;
                    } else {
                        udid = "-" + oaId;
                    }
                } else {
                    if (TextUtils.isEmpty(oaId)) {
                        udid = androidId + "-";
                    } else {
                        udid = androidId + "-" + oaId;
                    }
                }
            }
            Logger.log("UdId : " + udid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns "" if anything throws before a value is assigned.
        return udid;
    }

    public static String getEventTrackUdid(Context context) {
        //-- 存储的udid是否有效
        final String storedUdId = SharedPreferencesUtils.loadCacheData(context, Constants.ShareFileName, CacheKey.EVENT_TRACK_UDID, "");

        if (!TextUtils.isEmpty(storedUdId)) {
            Logger.log("storedUdId ===> " + storedUdId);

            return storedUdId;
        }

        final StringBuilder buffer = new StringBuilder();
        buffer.append("et-");
        // The OAID takes priority over device ids here on every API level, giving "et-" plus the
        // OAID.
        final String oaId = MsaManager.getInstance().getOaId(context);
        if (!TextUtils.isEmpty(oaId)) {
            buffer.append(oaId);
            SharedPreferencesUtils.saveCacheData(context, Constants.ShareFileName, CacheKey.EVENT_TRACK_UDID, buffer.toString());

            return buffer.toString();
        }

        final String androidId = DeviceUtils.getAndroidId(context);
        // The IMEI is taken first from the cache written by createUdId and queried from the device
        // only when that cache is empty. This path does not save it back to the IMEI cache.
        String imeiCode = SharedPreferencesUtils.loadCacheData(context, Constants.ShareFileName, CacheKey.IMEI_CODE, "");
        if (TextUtils.isEmpty(imeiCode)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    imeiCode = DeviceUtils.getDeviceId(context);
                }
            } else {
                imeiCode = DeviceUtils.getDeviceId(context);
            }
        }
        //--无效的imei视为空
        if (TextUtils.equals(imeiCode, "0000000000000")) {
            imeiCode = "";
        }
        //--没有可用的设备标识时使用随机UUID
        if (TextUtils.isEmpty(androidId) && TextUtils.isEmpty(imeiCode)) {
            // With neither id, the suffix is the MD5 of a random UUID: random per install, but
            // stable afterwards because it is cached.
            buffer.append(Md5Util.getMd5String(UUID.randomUUID().toString()));
            SharedPreferencesUtils.saveCacheData(context, Constants.ShareFileName, CacheKey.EVENT_TRACK_UDID, buffer.toString());

            return buffer.toString();
        }
        // Otherwise both parts are joined with "-" even if one is empty; for example, Android ID
        // "abc" and no IMEI give "et-abc-".
        buffer.append(androidId);
        buffer.append("-");
        buffer.append(imeiCode);
        SharedPreferencesUtils.saveCacheData(context, Constants.ShareFileName, CacheKey.EVENT_TRACK_UDID, buffer.toString());

        return buffer.toString();
    }
}
