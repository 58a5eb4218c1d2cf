// Stand-in for the LD SDK's request listener (com.ld.sdk.account.listener.RequestListener).
package com.ld.sdk.account.listener;

public interface RequestListener {
    void callback(int code, String desc);
}
