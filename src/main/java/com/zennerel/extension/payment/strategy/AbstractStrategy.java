/*
 * Base for payment strategies that logs each result with the concrete class name before passing it
 * to the stored callback.
 */
package com.zennerel.extension.payment.strategy;

import com.zennerel.extension.payment.callback.PayStrategyCallback;
import com.zennerel.extension.payment.utils.Logger;

/**
 * 支付方式的公共部分：保存回调，把支付结果交给它
 */
public abstract class AbstractStrategy {

    private PayStrategyCallback mPayStrategyCallback;

    /**
     * Must be called before either result method, since both call the callback without a null
     * check.
     */
    protected void setPayStrategyCallback(PayStrategyCallback callback) {
        this.mPayStrategyCallback = callback;
    }

    protected void onPaySuccess() {
        Logger.log(getClass().getSimpleName() + " 支付成功");
        mPayStrategyCallback.onPaySuccess();
    }

    protected void onPayFailure(int code, String message) {
        Logger.log(getClass().getSimpleName() + " 支付失败, code = " + code + ", message = " + message);
        mPayStrategyCallback.onPayFailure(code, message);
    }
}
