/*
 * Read-only view over the JSON the aggregate backend returns after login. Each getter reads one
 * key on demand instead of copying fields.
 */
package com.zennerel.sdk.models;

import org.json.JSONObject;

//--聚合后台校验登录后返回的用户数据
public class MergeUserResult {
    private final JSONObject data;

    /**
     * Keeps the reference it is given, so later changes to that JSONObject show through every
     * getter.
     */
    public MergeUserResult(JSONObject data) {
        this.data = data;
    }

    /**
     * optString yields an empty string, not null, when the key is missing.
     */
    public String getUserId() {
        return data.optString("userId");
    }

    public String getChannelId() {
        return data.optString("channelId");
    }

    public String getSdkUserId() {
        return data.optString("sdkUserId");
    }

    public String getUserName() {
        return data.optString("userName");
    }

    public String getSdkUserName() {
        return data.optString("sdkUserName");
    }

    public String getToken() {
        return data.optString("token");
    }

    /**
     * A missing or non-numeric value reads as 0 through optLong.
     */
    public long getLoginTime() {
        return data.optLong("loginTime");
    }

    public long getRegisterTime() {
        return data.optLong("registerTime");
    }

    /**
     * A missing flag reads as false.
     */
    public boolean getIsRegister() {
        return data.optBoolean("isRegister");
    }

    public boolean getIsNextDayLogin() {
        return data.optBoolean("isNextDayLogin");
    }

    public String getExtension() {
        return data.optString("extension");
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
