/*
 * Emulator detection that matches android.os.Build strings against known emulator markers;
 * getDetectInfo collects each matching field as one line, and isSimulator is true when any field
 * matched.
 */
package com.zennerel.extension.common.manager;

import android.os.Build;

//--模拟器检测：检查设备的 Build 字段
public class SimulatorManager {

    private static SimulatorManager instance;

    public static synchronized SimulatorManager getInstance() {
        if (instance == null) {
            instance = new SimulatorManager();
        }
        return instance;
    }

    /**
     * Rebuilds the whole report on every call; no result is cached.
     */
    public boolean isSimulator() {
        return !getDetectInfo().isEmpty();
    }

    //--命中的模拟器特征，真机为空
    public String getDetectInfo() {
        StringBuilder info = new StringBuilder();
        check(info, "FINGERPRINT", Build.FINGERPRINT, Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") || Build.FINGERPRINT.contains("vbox"));
        check(info, "MODEL", Build.MODEL, Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for"));
        check(info, "MANUFACTURER", Build.MANUFACTURER, Build.MANUFACTURER.contains("Genymotion"));
        // Both BRAND and DEVICE must start with generic here, unlike the other checks where any
        // single marker is enough.
        check(info, "BRAND/DEVICE", Build.BRAND + "/" + Build.DEVICE, Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
        check(info, "PRODUCT", Build.PRODUCT, Build.PRODUCT.contains("sdk") || Build.PRODUCT.contains("emulator") || Build.PRODUCT.contains("vbox86p"));
        // HARDWARE uses exact matches for goldfish and ranchu but a substring match for vbox86.
        check(info, "HARDWARE", Build.HARDWARE, Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu") || Build.HARDWARE.contains("vbox86"));
        return info.toString();
    }

    /**
     * Appends a line such as "HARDWARE : ranchu" plus a newline only when hit is true, so a device
     * matching nothing yields an empty string.
     */
    private static void check(StringBuilder info, String field, String value, boolean hit) {
        if (hit) {
            info.append(field).append(" : ").append(value).append('\n');
        }
    }
}
