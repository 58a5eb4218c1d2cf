/*
 * Stand-in for the IPayNow payment plugin (com.ipaynow.plugin.api.IpaynowPlugin), a billing service
 * that cannot be had here. Written from its callers only. There is no wallet behind it, so pay
 * answers the receiver unpaid (respCode "02": the payer left without paying) unless a test's own call
 * of setRespCode says otherwise; pay before init reports a plugin error.
 */
package com.ipaynow.plugin.api;

import android.app.Activity;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.ipaynow.plugin.view.IpaynowLoading;

public class IpaynowPlugin {

    private static final IpaynowPlugin INSTANCE = new IpaynowPlugin();
    private static String sRespCode = "02";

    private Activity mActivity;
    private IpaynowLoading mLoading;
    private ReceivePayResult mReceiver;

    public static IpaynowPlugin getInstance() {
        return INSTANCE;
    }

    /** For tests only: the respCode the next pay calls answer. */
    public static void setRespCode(String respCode) {
        sRespCode = respCode;
    }

    public IpaynowPlugin init(Activity activity) {
        mActivity = activity;
        return this;
    }

    /** The stand-in checks no environment, so there is nothing to switch off. */
    public void unCkeckEnvironment() {
    }

    public IpaynowLoading getDefaultLoading() {
        return new IpaynowLoading();
    }

    public IpaynowPlugin setCustomLoading(IpaynowLoading loading) {
        mLoading = loading;
        return this;
    }

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        mReceiver = receiver;
        return this;
    }

    public void pay(String payData) {
        if (mActivity == null) {
            mReceiver.onPluginError(new IllegalStateException("IpaynowPlugin not initialised"));
            return;
        }
        ResponseParams params = new ResponseParams();
        params.respCode = sRespCode;
        params.errorCode = "00".equals(sRespCode) ? null : "stand-in";
        params.respMsg = ("00".equals(sRespCode) ? "paid" : "unpaid") + " (stand-in), payData: " + payData;
        mReceiver.onIpaynowTransResult(params);
    }

    public void onActivityDestroy() {
        mActivity = null;
        mLoading = null;
        mReceiver = null;
    }
}
