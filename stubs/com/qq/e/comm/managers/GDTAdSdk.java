// Stand-in for the GDT (Tencent) ad service's SDK entry point: a plain ad service with no network,
// written from its callers. init records the app id; every ad load asks check() whether it can be
// served: it can when init had an app id and the load names a unit id.
package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class GDTAdSdk {

    private static String sAppId;

    public static void init(Context context, String appId) {
        sAppId = appId;
    }

    /** Used by the stand-in's loaders: null when an ad can be served, else why not. */
    public static AdError check(String posId) {
        if (TextUtils.isEmpty(sAppId)) {
            return new AdError(100, "SDK not initialised with an app id");
        }
        if (TextUtils.isEmpty(posId)) {
            return new AdError(101, "no ad unit id");
        }
        return null;
    }
}
