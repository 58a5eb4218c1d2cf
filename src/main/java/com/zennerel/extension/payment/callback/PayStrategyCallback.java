package com.zennerel.extension.payment.callback;

/**
 * 支付结果回调。失败码：769 支付失败，770 用户取消，771 结果未知
 */
public interface PayStrategyCallback {

    void onPaySuccess();

    void onPayFailure(int code, String message);
}
