// Stand-in for the LD SDK's charge callback (com.ld.sdk.account.api.PayCallback).
package com.ld.sdk.account.api;

public interface PayCallback {
    void callback(int code, String uid, String billNo, String timeStamp, String desc);
}
