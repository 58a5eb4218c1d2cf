/*
 * Routes the order's pay data through the IpaynowPlugin and registers this object to receive the
 * plugin's outcome. init must run first to obtain the plugin instance and its default loading
 * view. pay then installs that view and this object as the result receiver before starting the
 * payment. The outcome arrives later in onIpaynowTransResult, which turns respCode into a success
 * or a coded failure, or in onPluginError; onDestroy passes activity teardown on to the plugin.
 */
package com.zennerel.extension.payment.strategy;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.ipaynow.plugin.view.IpaynowLoading;
import com.zennerel.extension.payment.callback.PayStrategyCallback;
import com.zennerel.extension.payment.models.OrderInfo;
import com.zennerel.extension.payment.models.PayChannel;
import com.zennerel.extension.payment.utils.Logger;

/**
 * 通过 IPayNow 插件进行的支付宝支付实现类
 */
public class IPayNowAlipayAppStrategy extends AbstractStrategy implements PayStrategy, ReceivePayResult {

    /**
     * Set by init; while it is null, pay reports failure 769 without calling the plugin.
     */
    private IpaynowPlugin mIPayNowPlugin;
    private IpaynowLoading mIPayNowLoading;

    @Override
    public void init(Activity activity) {
        mIPayNowPlugin = IpaynowPlugin.getInstance().init(activity);
        mIPayNowPlugin.unCkeckEnvironment();
        mIPayNowLoading = mIPayNowPlugin.getDefaultLoading();
    }

    @Override
    public void pay(Activity activity, OrderInfo orderInfo, PayStrategyCallback callback) {
        if (callback == null) {
            Logger.log("IPayNowAlipayStrategy callback is null!");
            return;
        }

        // The callback is stored before the init and order checks so their failures reach it; a
        // null callback is only logged.
        setPayStrategyCallback(callback);

        if (mIPayNowPlugin == null) {
            onPayFailure(769, "IPayNowAlipayStrategy#未正常初始化");
            return;
        }

        if (orderInfo == null) {
            onPayFailure(769, "IPayNowAlipayStrategy#订单信息为空");
            return;
        }
        String orderInfoStr = orderInfo.getPayData();
        Logger.log("IPayNowAlipayStrategy 开始支付, payData = " + orderInfoStr);
        // This returns before the payment ends; the result comes back through onIpaynowTransResult
        // or onPluginError rather than from this call.
        mIPayNowPlugin.setCustomLoading(mIPayNowLoading)
                .setCallResultReceiver(this)
                .pay(orderInfoStr);
    }

    @Override
    public boolean selected(OrderInfo orderInfo) {
        if (orderInfo != null && orderInfo.getPayChannel() != null) {
            return TextUtils.equals(orderInfo.getPayChannel().getValue()
                    , PayChannel.IPayNowAlipayApp.getValue());
        }

        return false;
    }

    @Override
    public void onActivityResult(String requestKey, int requestCode, int resultCode, Intent data) {
        // Do nothing
    }

    @Override
    public void onDestroy() {
        // Guarded so that a destroy arriving before init does not touch a missing plugin.
        if (mIPayNowPlugin != null) {
            mIPayNowPlugin.onActivityDestroy();
        }
    }

    @Override
    public void onIpaynowTransResult(ResponseParams params) {
        // respCode drives both switches: "00" succeeds and "02" reports failure 770. "01" and "03"
        // report 769 with errorCode and respMsg, and any other value reports 771 with respCode and
        // respMsg on two lines.
        String respCode = params.respCode;
        String errorCode = params.errorCode;
        String respMsg = params.respMsg;
        int code;
        switch (respCode) {
            case "00":
                code = 0;// 交易成功
                break;
            case "01":
                code = 1;// 交易失败
                break;
            case "02":
                code = 2;// 交易取消
                break;
            case "03":
                code = 3;// 交易未知
                break;
            default:
                code = -1;
                break;
        }

        switch (code) {
            case 0:// 交易成功
                onPaySuccess();
                break;
            case 1:// 交易失败
                onPayFailure(769, "交易失败：" + String.format("errorCode=%s, errorMsg=%s", errorCode, respMsg));
                break;
            case 2:
                onPayFailure(770, "交易取消");
                // 交易取消
                break;
            case 3:
                onPayFailure(769, "交易未知：" + String.format("errorCode=%s, errorMsg=%s", errorCode, respMsg));
                // 交易未知
                break;
            default:
                onPayFailure(771, "respCode=" + respCode + "\n" + "respMsg=" + respMsg);
                break;
        }
    }

    @Override
    public void onPluginError(Throwable throwable) {
        // Plugin errors are logged and reach the callback as a failure.
        Logger.log(throwable.toString());
        // The throwable's toString text doubles as the failure message passed to the callback.
        onPayFailure(769, throwable.toString());
    }
}
