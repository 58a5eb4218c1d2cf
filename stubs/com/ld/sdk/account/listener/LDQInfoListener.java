// Stand-in for the LD SDK's plugin-info listener (com.ld.sdk.account.listener.LDQInfoListener).
package com.ld.sdk.account.listener;

import com.ld.sdk.account.api.result.LDQInfoResult;

public interface LDQInfoListener {
    void callback(LDQInfoResult result);
}
