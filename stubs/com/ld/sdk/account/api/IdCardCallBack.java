// Stand-in for the LD SDK's id-card check callback (code 1 = verified, with the user's birthday).
package com.ld.sdk.account.api;

public interface IdCardCallBack {
    void callback(int code, String birthday, boolean isAdult);
}
