/*
 * Channel payment hook: a single call hands the full order parameters to the channel.
 */
package com.zennerel.sdk.interfaces.plugin;

import com.zennerel.sdk.models.MergePayParams;

//--渠道支付插件
public interface IPay {
    void pay(MergePayParams payParams);
}
