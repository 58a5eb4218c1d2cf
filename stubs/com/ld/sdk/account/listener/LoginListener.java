// Stand-in for the LD SDK's login listener (com.ld.sdk.account.listener.LoginListener).
package com.ld.sdk.account.listener;

import com.ld.sdk.account.entry.info.Session;

public interface LoginListener {
    void callback(int code, String desc, Session session);
}
