/*
 * Contract for one payment method; selected lets a caller pick among several strategies for an
 * order, and onActivityResult and onDestroy pass activity events through.
 */
package com.zennerel.extension.payment.strategy;

import android.app.Activity;
import android.content.Intent;

import com.zennerel.extension.payment.callback.PayStrategyCallback;
import com.zennerel.extension.payment.models.OrderInfo;

/**
 * 一种支付方式：先 init，selected 判断订单是否归它处理，pay 发起支付，结果交给 PayStrategyCallback
 */
public interface PayStrategy {

    void init(Activity activity);

    void pay(Activity activity, OrderInfo orderInfo, PayStrategyCallback callback);

    boolean selected(OrderInfo orderInfo);

    void onActivityResult(String requestKey, int requestCode, int resultCode, Intent data);

    void onDestroy();
}
