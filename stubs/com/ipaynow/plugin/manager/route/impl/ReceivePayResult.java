/*
 * Stand-in for the IPayNow plugin's result receiver (com.ipaynow.plugin.manager.route.impl), part of
 * a billing service that cannot be had here: the two answers its callers implement.
 */
package com.ipaynow.plugin.manager.route.impl;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;

public interface ReceivePayResult {

    void onIpaynowTransResult(ResponseParams params);

    void onPluginError(Throwable throwable);
}
