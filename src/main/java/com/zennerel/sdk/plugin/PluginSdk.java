/*
 * Base class for channel adapters. MergeSdk drives a subclass through init and the abstract
 * channel actions. The subclass reports outcomes by calling the protected on* methods, each of
 * which forwards one event to the MergeSdk singleton. The IActivityLifeCycle methods are left for
 * subclasses to implement.
 */
package com.zennerel.sdk.plugin;

import android.app.Activity;

import com.zennerel.sdk.MergeSdk;
import com.zennerel.sdk.interfaces.plugin.IActivityLifeCycle;
import com.zennerel.sdk.models.MergePayParams;
import com.zennerel.sdk.models.MergeUserExtraData;

import org.json.JSONObject;

//--渠道SDK的基类：聚合SDK调用渠道，渠道结果经这里的回调交回聚合SDK
public abstract class PluginSdk implements IActivityLifeCycle {

    /**
     * Set only in init, so it stays null until init runs.
     */
    protected Activity mActivity;

    //--渠道初始化：把聚合后台初始化返回的渠道参数交给渠道
    public void init(Activity activity) {
        // Stored before initChannelSdk runs, so a subclass can already use mActivity while it
        // initialises.
        mActivity = activity;
        initChannelSdk(MergeSdk.getInstance().getChannelParams());
    }

    protected abstract void initChannelSdk(JSONObject data);

    protected abstract void login();

    protected abstract void logout();

    protected abstract void submitExtraData(MergeUserExtraData data);

    protected abstract void pay(MergePayParams params);

    protected abstract void exit(Activity activity);

    protected abstract void realName(String loginResult);

    protected void onInit() {
        MergeSdk.getInstance().onChannelInit();
    }

    protected void onResult(int code, String message) {
        MergeSdk.getInstance().onChannelResult(code, message);
    }

    protected void onLoginResult(JSONObject extraData) {
        MergeSdk.getInstance().onChannelLogin(extraData);
    }

    protected void onLogoutResult() {
        MergeSdk.getInstance().onChannelLogout();
    }

    protected void onPayResult(String orderId) {
        MergeSdk.getInstance().onChannelPay(orderId);
    }

    protected void onExitResult() {
        MergeSdk.getInstance().onChannelExit();
    }

    /**
     * Real-name results go to their own MergeSdk hook, separate from the login one.
     */
    protected void onRealNameResult(JSONObject extraData) {
        MergeSdk.getInstance().onChannelRealName(extraData);
    }
}
