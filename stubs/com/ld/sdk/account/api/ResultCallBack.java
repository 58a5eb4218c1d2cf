// Stand-in for the LD SDK's (code, desc) callbacks of init, enterGame and the exit view.
package com.ld.sdk.account.api;

public interface ResultCallBack {
    void callback(int code, String desc);
}
