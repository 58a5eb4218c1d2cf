/*
 * Starts the GDT ad SDK from a Bundle holding an appId and an optional channel code, reporting the
 * result to the mediation callback. An empty appId fails before any SDK call; otherwise the
 * channel is set, the SDK starts with the application context, and any exception becomes a
 * failure.
 */
package com.zennerel.extension.ads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zennerel.extension.ads.mediation.MediationAdapter;
import com.zennerel.extension.ads.mediation.callbacks.MediationInitializationCallback;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

public class MergeGDTAdapter extends MediationAdapter {

    /**
     * 初始化
     *
     * @param activity  activity
     * @param params    参数
     * @param callback  回调
     */
    @Override
    public void initialize(Context activity, Bundle params,
                           MediationInitializationCallback callback) {
        // A null Bundle becomes empty, so it fails the appId check instead of throwing.
        if (params == null) {
            params = new Bundle();
        }

        String appId = params.getString("appId");
        int channelCode = params.getInt("channelId", 999);

        if (TextUtils.isEmpty(appId)) {
            String errorMsg = "GDT ads init failed, appId is empty";
            log(errorMsg);
            callback.onFailure(errorMsg);
            return;
        }
        try {
            GlobalSetting.setChannel(channelCode);
            GDTAdSdk.init(activity.getApplicationContext(), appId);
            // This runs inside the try, so an exception thrown by the callback also leads to
            // onFailure.
            callback.onSuccess(this);
            log("GDT init success");
        } catch (Exception ex) {
            String errorMsg = "GDT ads init failed, appId is empty";
            log(errorMsg);
            callback.onFailure("GDT ads init failed");
        }
    }
}
