/*
 * Runs a payment through the Alipay PayTask SDK. init creates the task for an activity, and
 * selected matches orders whose channel value equals PayChannel.Alipay. pay hands the order's pay
 * data to the task on a new thread. The returned resultStatus is mapped to a local code and
 * reported through the inherited onPaySuccess or onPayFailure, with 770 for a user cancel and 769
 * for every other failure.
 */
package com.zennerel.extension.payment.strategy;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.zennerel.extension.payment.callback.PayStrategyCallback;
import com.zennerel.extension.payment.models.OrderInfo;
import com.zennerel.extension.payment.models.PayChannel;
import com.zennerel.extension.payment.utils.Logger;

import java.util.Map;

/**
 * 支付宝支付实现类
 */
public class AlipayStrategy extends AbstractStrategy implements PayStrategy {

    /**
     * Null until init runs; while it is null, pay reports failure 769 and starts no payment.
     */
    private PayTask mAlipayTask;

    @Override
    public void init(Activity activity) {
        mAlipayTask = new PayTask(activity);
    }

    @Override
    public void pay(Activity activity, OrderInfo orderInfo, PayStrategyCallback callback) {
        if (callback == null) {
            Logger.log("AlipayStrategy callback 为空!");
            return;
        }

        // The callback is stored before the remaining checks so that their failures can be
        // reported through it; a null callback is only logged, and nothing is reported.
        setPayStrategyCallback(callback);
        if (mAlipayTask == null) {
            onPayFailure(769, "AlipayStrategy#未正确初始化");
            return;
        }

        if (orderInfo == null) {
            onPayFailure(769, "AlipayStrategy#订单信息为空");
            return;
        }
        String orderInfoStr = orderInfo.getPayData();
        // payV2 waits for the payment to finish, so it runs off the calling thread, and the
        // success or failure callback is invoked from this new thread.
        new Thread(() -> {
            Map<String, String> result = mAlipayTask.payV2(orderInfoStr, true);
            if (result == null || result.isEmpty()) {
                onPayFailure(769, "调起支付失败");
                return;
            }

            String status = result.get("resultStatus");
            String resultData = result.get("result");
            String memo = result.get("memo");

            if (TextUtils.isEmpty(status)) {
                onPayFailure(769, "支付结果状态为空");
                return;
            }

            // The mapping has two steps. For example, resultStatus "6001" becomes code 1 and is
            // reported as failure 770, "6002" becomes 2 and failure 769, and any status not listed
            // falls to -1 and the generic failure 769.
            int code;// 自定义支付结果码
            switch (status) {
                case "9000": // 订单支付成功
                    code = 0;
                    break;
                case "6001": // 用户中途取消
                    code = 1;
                    break;
                case "6002": // 网络连接出错
                    code = 2;
                    break;
                default:// 其它支付错误
                    code = -1;
            }

            switch (code) {
                case 0: // 支付成功
                    onPaySuccess();
                    break;
                case 1: // 用户取消
                    onPayFailure(770, "用户取消");
                    break;
                case 2: // 网络不成功
                    onPayFailure(769, "网络连接出错");
                    break;
                default: // 支付不成功
                    onPayFailure(769, "支付不成功");
                    break;
            }
        }).start();
    }

    @Override
    public boolean selected(OrderInfo orderInfo) {
        if (orderInfo == null) {
            return false;
        }

        PayChannel payChannel = orderInfo.getPayChannel();
        if (payChannel == null) {
            return false;
        }

        // Channels are compared by their string values; TextUtils.equals also counts two nulls as
        // equal.
        return TextUtils.equals(payChannel.getValue(), PayChannel.Alipay.getValue());
    }

    @Override
    public void onActivityResult(String requestKey, int requestCode, int resultCode, Intent data) {
        // Do nothing
    }

    @Override
    public void onDestroy() {
        // Do nothing
    }
}
