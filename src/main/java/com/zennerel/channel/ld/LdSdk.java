/*
 * Bridges the merged SDK's plugin contract to the LeiDian channel library. Each PluginSdk hook
 * builds the channel's request object and calls LdSdkManger, then maps the numeric code in the
 * callback onto the base class's reporting methods, such as onInit, onLoginResult, onPayResult and
 * onResult. One lazily created instance is shared by LdUser, LdPay and ChannelActivityLifeCycle,
 * and the channel calls use the mActivity held by PluginSdk. A code that a callback's switch does
 * not list reports nothing, and of the lifecycle hooks only pause and resume reach the channel.
 */
package com.zennerel.channel.ld;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;

import com.ld.sdk.LdGameInfo;
import com.ld.sdk.LdInfo;
import com.ld.sdk.LdPayInfo;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.LdUserInfo;
import com.ld.sdk.account.api.PayCallback;
import com.zennerel.channel.ld.models.MetaData;
import com.zennerel.extension.common.utils.MetaDataUtils;
import com.zennerel.sdk.models.MergePayParams;
import com.zennerel.sdk.models.MergeUserExtraData;
import com.zennerel.sdk.plugin.PluginSdk;
import com.zennerel.sdk.utils.Logger;

import org.json.JSONObject;

public class LdSdk extends PluginSdk {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built object, so a
     * thread that reads a non-null value never sees it half-constructed.
     */
    private volatile static LdSdk instance;

    /**
     * The unlocked check keeps later calls cheap, and the second check inside the lock ensures
     * that two threads racing on the first call still create only one instance.
     */
    public static LdSdk getInstance() {
        if (instance == null) {
            synchronized (LdSdk.class) {
                if (instance == null) {
                    instance = new LdSdk();
                }
            }
        }
        return instance;
    }

    @Override
    protected void initChannelSdk(JSONObject data) {
        // the config carries the app secret, so it is not logged
        Logger.log("Init Channel Sdk");
        try {
            // The game, channel and sub-channel ids are read through MetaDataUtils from mActivity,
            // while the key comes from the backend config in data. Only the key is checked, so
            // missing meta-data entries are not caught here.
            String gameId = MetaDataUtils.getMetaData(mActivity, MetaData.GAME_ID);
            String channel = MetaDataUtils.getMetaData(mActivity, MetaData.CHANNEL_ID);
            String sunChannel = MetaDataUtils.getMetaData(mActivity, MetaData.SUN_CHANNEL_ID);
            String appKey = data.optString("AppKey");
            // optString yields an empty string for an absent key, so a missing or empty AppKey
            // stops init before the channel is touched and reports 404101 with a configuration
            // error message.
            if(TextUtils.isEmpty(appKey)){
                onResult(404101,"后台配置参数有误");
                return;
            }
            LdInfo info = new LdInfo();
            info.gameId = gameId;
            info.channel = channel;
            info.sunChannel = sunChannel;
            info.appSecret = appKey;
            // Success is signalled asynchronously through onInit from this callback, not by this
            // method returning.
            LdSdkManger.getInstance().init(mActivity, info, (code, desc) -> {
                // 0: success, 1: failure
                switch (code){
                    case 0:
                        onInit();
                        break;
                    case 1:
                        onResult(404101, desc);
                        break;
                }
            });
        }catch (Exception e){
            // An exception here is only printed, so the caller receives neither onInit nor
            // onResult for it.
            e.printStackTrace();
        }
    }
    @Override
    protected void login() {
        Logger.log("LeiDian --> login");
        // The method returns at once, and every login outcome arrives later through this one
        // callback.
        LdSdkManger.getInstance().showLoginView(mActivity,(code, uid, timeStamp, sign, desc) -> {
            Logger.log("LeiDian --> login , CallBack , Code : " + code + " , uid : " + uid + " , timeStamp : " + timeStamp + " , Desc : " + desc);
            // 0: success, 1: failure, 2 and 3: treated as logout
            switch (code){
                case 0:
                    try {
                        // On success the uid, timestamp and sign are packed into a JSON object
                        // under those keys and handed to onLoginResult as received, with no check
                        // on them here.
                        JSONObject extraData = new JSONObject();
                        extraData.put("uid",uid);
                        extraData.put("timestamp",timeStamp);
                        extraData.put("sign",sign);
                        onLoginResult(extraData);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    onResult(404103, desc);
                    break;
                case 2:
                case 3:
                    onLogoutResult();
                    break;
            }
        });
    }

    @Override
    protected void logout() {
        // Only logs, and LdUser reports supportLogoutMethod as false and never calls this.
        Logger.log("LeiDian --> logout");
    }

    @Override
    protected void submitExtraData(MergeUserExtraData data) {
        Logger.log("LeiDian --> submitExtraData , " + data);
        LdGameInfo info = new LdGameInfo();
        // The uid comes from the channel library's current user info rather than from data.
        info.uid = LdSdkManger.getInstance().getUserInfo().uid;
        info.serverId = data.getServerId();
        info.serverName = data.getServerName();
        info.roleId = data.getRoleId();
        info.roleName = data.getRoleName();
        // roleType, money, partyName and vipLevel are fixed values, the same for every role.
        info.roleType = "屠夫";
        info.level = data.getRoleLevel();
        info.money = "1";
        info.partyName = "公会";
        info.vipLevel = 1;
        // The enterGame result is only logged, and nothing is reported upward.
        LdSdkManger.getInstance().enterGame(mActivity, info, (code, desc) -> Logger.log("LeiDian --> submitExtraData , callback , Code : " + code + " , Desc : " + desc));
    }

    @Override
    protected void pay(MergePayParams params) {
        Logger.log("LeiDian --> pay , " + params);
        LdPayInfo info = new LdPayInfo();
        info.orderId = params.getMergeOrderId();
        // The price is scaled by 100 and rounded to a whole-number string, so 6.5 becomes "650".
        // Rounding rather than truncating keeps a product such as 9.99 * 100 that lands just below
        // 999 at "999".
        info.amount = String.valueOf(Math.round(params.getPrice() * 100));
        info.productId = params.getProductId();
        info.productDesc = params.getProductDesc();
        info.productName = params.getProductName();
        info.roleId = params.getRoleId();
        info.roleName = params.getRoleName();
        info.serverId = params.getServerId();
        info.serverName = params.getServerName();
        LdSdkManger.getInstance().showChargeView(mActivity, info, new PayCallback() {
            @Override
            public void callback(int code, String uid, String billNo, String timeStamp, String desc) {
                Logger.log("LeiDian --> pay , callback , Code : " + code + " , Uid : " + uid + " , BillNo : " + billNo + " , TimeStamp : " + timeStamp + " , Desc : " + desc);
                // 0: success, 1: failure, 2: cancelled
                switch (code){
                    case 0:
                        // Success reports the merged order id captured from params, and the
                        // channel's billNo is only logged.
                        onPayResult(params.getMergeOrderId());
                        break;
                    case 1:
                        onResult(404104, desc);
                        break;
                    case 2:
                        // Cancellation gets its own code, distinct from the 404104 failure, so
                        // callers can tell the two apart.
                        onResult(4041041, desc);
                        break;
                }
            }
        });
    }

    @Override
    protected void exit(Activity activity) {
        Logger.log("LeiDian --> exit");
        // Only code 0 completes the exit through onExitResult, and any other code reports nothing.
        LdSdkManger.getInstance().showExitView(activity, (code, desc) -> {
            if(code == 0){
                onExitResult();
            }
        });
    }

    @Override
    protected void realName(String loginResult) {
        Logger.log("LeiDian --> realName , LoginResult : " + loginResult);
        // loginResult must be a JSON object string. On code 1 it is parsed, extended with the
        // channel user's profile and the isAdult flag, and passed to onRealNameResult; a parse
        // error is printed and nothing is reported.
        LdSdkManger.getInstance().verifyIdCard(true, (code, birthday, isAdult) -> {
            Logger.log("LeiDian --> realName , callback , Code : " + code + " , birthday : " + birthday + " , isAdult : " + isAdult);
            // Codes 0, 2 and 3 all report 404107 and differ only in the message text.
            switch (code){
                case 0:
                    onResult(404107, "实名认证不可用");
                    break;
                case 1:
                    try {
                        LdUserInfo userInfo = LdSdkManger.getInstance().getUserInfo();
                        JSONObject extraData = new JSONObject(loginResult);
                        extraData.put("username",userInfo.username);
                        extraData.put("nickName",userInfo.nickName);
                        extraData.put("phoneNumber",userInfo.phoneNumber);
                        extraData.put("email",userInfo.email);
                        extraData.put("realName",userInfo.realName);
                        extraData.put("birthday",userInfo.birthday);
                        extraData.put("isAuthenticated",userInfo.isAuthenticated);
                        extraData.put("isAdult",isAdult);
                        onRealNameResult(extraData);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    onResult(404107, "请先进行实名认证");
                    break;
                case 3:
                    onResult(404107, "实名认证,验证不通过");
                    break;
            }
        });
    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {
        // Pause is forwarded to the channel library, while the other empty lifecycle hooks in this
        // class do nothing.
        LdSdkManger.getInstance().onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        // Runs on every resume, so the float view is shown again each time the activity returns to
        // the foreground.
        LdSdkManger.getInstance().showFloatView(activity);
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState, PersistableBundle persistentState) {

    }

}
