// Stand-in for the LD SDK's login callback (com.ld.sdk.account.api.LoginCallBack).
package com.ld.sdk.account.api;

public interface LoginCallBack {
    void callback(int code, String uid, String timeStamp, String sign, String desc);
}
