/*
 * Process-wide singleton between the game and one channel's plugins. onMergeCreate builds the
 * user, pay and lifecycle plugins from meta-data class names. initSdk posts /init, stores params
 * and extension, then starts the user plugin, whose results come back through the onChannel
 * methods. Login, order, role and real-name data go to the backend through post, which runs
 * requests one at a time on a worker thread and answers on the main thread. The game hears about
 * results through IMergeListener, mostly as onChannelResult codes.
 */
package com.zennerel.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.text.TextUtils;

import com.zennerel.extension.ads.MergeGDTAdapter;
import com.zennerel.extension.ads.MergeGDTRewardedVideoAd;
import com.zennerel.extension.ads.mediation.MediationAd;
import com.zennerel.extension.ads.mediation.MediationAdListener;
import com.zennerel.extension.ads.mediation.MediationAdapter;
import com.zennerel.extension.ads.mediation.callbacks.MediationInitializationCallback;
import com.zennerel.extension.common.manager.MsaManager;
import com.zennerel.extension.common.models.base.BaseMetaData;
import com.zennerel.extension.common.utils.CheckUtils;
import com.zennerel.extension.common.utils.CommonFunctionUtils;
import com.zennerel.extension.common.utils.MetaDataUtils;
import com.zennerel.extension.common.utils.UdIdUtils;
import com.zennerel.sdk.interfaces.IMergeListener;
import com.zennerel.sdk.interfaces.advertise.ICpConcernedADListener;
import com.zennerel.sdk.interfaces.init.IInitExtensionInfoCallback;
import com.zennerel.sdk.interfaces.plugin.IActivityLifeCycle;
import com.zennerel.sdk.interfaces.plugin.IPay;
import com.zennerel.sdk.interfaces.plugin.IUser;
import com.zennerel.sdk.models.MergePayParams;
import com.zennerel.sdk.models.MergeUserExtraData;
import com.zennerel.sdk.models.MergeUserResult;
import com.zennerel.sdk.utils.Logger;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

//--聚合SDK入口：游戏的调用经这里交给渠道插件，并与聚合后台交互
public class MergeSdk {

    //--旧渠道文件在 META-INF 中的前缀
    private static final String OLD_CHANNEL = "u8channel";

    /**
     * Created on first getInstance and then shared by every caller.
     */
    private static MergeSdk instance;

    /**
     * Single worker thread, so backend requests run one after another in call order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Carries every backend reply back to the main thread, where listener and plugin calls are
     * made.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set by onMergeCreate and initSdk; request, post and getChannelId read it, so one of those
     * two must run first.
     */
    private Activity mActivity;
    private IMergeListener listener;
    private IUser user;
    private IPay pay;
    private IActivityLifeCycle lifeCycle;
    private String gameId;
    private String gameKey;
    /**
     * Starts empty and is replaced by the params object of a successful /init answer.
     */
    private JSONObject channelParams = new JSONObject();
    private String extensionData = "";
    /**
     * Set only by onChannelInit; showLogin and getInitExtensionInfo refuse until then.
     */
    private boolean initialised;
    /**
     * Non-null while logged in: set from a successful /login answer and cleared by
     * onChannelLogout.
     */
    private MergeUserResult userResult;

    public static synchronized MergeSdk getInstance() {
        if (instance == null) {
            instance = new MergeSdk();
        }
        return instance;
    }

    public void setSdkListener(IMergeListener listener) {
        this.listener = listener;
    }

    //--按应用配置的类名创建渠道插件
    public void onMergeCreate(Activity activity) {
        mActivity = activity;
        // Each plugin stays null if its meta-data key is missing or its class cannot be built; the
        // lifecycle forwarders skip a null lifeCycle.
        user = (IUser) createPlugin(activity, BaseMetaData.PLUGIN_USER);
        pay = (IPay) createPlugin(activity, BaseMetaData.PLUGIN_PAY);
        lifeCycle = (IActivityLifeCycle) createPlugin(activity, BaseMetaData.PLUGIN_LIFECYCLE);
        Logger.log("Plugins : user=" + user + " , pay=" + pay + " , lifeCycle=" + lifeCycle);
        // Only the lifecycle plugin gets onCreate here; the user plugin is initialised later in
        // initSdk.
        if (lifeCycle != null) lifeCycle.onCreate(activity);
    }

    private static Object createPlugin(Context context, String key) {
        // The meta-data value must be a fully qualified class name with an accessible no-argument
        // constructor.
        String className = MetaDataUtils.getMetaData(context, key);
        if (TextUtils.isEmpty(className)) return null;
        try {
            // Any reflection failure, such as an unknown class or a missing constructor, is logged
            // and treated like a missing plugin.
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }

    public void initSdk(Activity activity, String gameId, String gameKey) {
        mActivity = activity;
        this.gameId = gameId;
        this.gameKey = gameKey;
        // request adds gameId and udid, so gameId must be assigned first, as done above.
        JSONObject body = request();
        put(body, "gameKey", gameKey);
        post("/init", body, new Reply() {
            @Override
            public void onSuccess(JSONObject data, String message) {
                // A missing params object leaves channelParams as an empty object rather than
                // null.
                JSONObject params = data.optJSONObject("params");
                channelParams = params == null ? new JSONObject() : params;
                // optString gives an empty string when the key is absent, which
                // getInitExtensionInfo then reports as missing.
                extensionData = data.optString("extension");
                // Without a user plugin, init stops here with code 404101 and initialised stays
                // false.
                if (user == null) {
                    onChannelResult(404101, "no channel user plugin");
                    return;
                }
                // initialised is not set here; it becomes true only when onChannelInit is called.
                user.init(activity);
            }

            @Override
            public void onFailure(boolean network, String message) {
                // The network flag picks the code: a transport or parse failure gives 4041011,
                // while a non-zero backend code gives 404101.
                onChannelResult(network ? 4041011 : 404101, message);
            }
        });
    }

    public JSONObject getChannelParams() {
        return channelParams;
    }

    public void getInitExtensionInfo(Activity activity, IInitExtensionInfoCallback callback) {
        // Answers synchronously, and the activity argument is not used.
        if (!initialised) {
            callback.onFailed("sdk not initialised");
        } else if (TextUtils.isEmpty(extensionData)) {
            callback.onFailed("no extension data in the init answer");
        } else {
            callback.onSuccess(extensionData);
        }
    }

    public void showLogin() {
        // Checked in order: not initialised or no user plugin gives 404103, an existing login
        // gives 4041033 with the user id, and otherwise the plugin's login starts.
        if (!initialised || user == null) {
            onChannelResult(404103, "sdk not initialised");
        } else if (userResult != null) {
            onChannelResult(4041033, "already logged in : " + userResult.getUserId());
        } else {
            user.login();
        }
    }

    public void showLogout() {
        // Without a login this reports 4041031; a channel without its own logout goes straight to
        // onChannelLogout, which clears the local login.
        if (userResult == null) {
            onChannelResult(4041031, "not logged in");
        } else if (user.supportLogoutMethod()) {
            try {
                user.logout();
            } catch (Exception e) {
                // Only an exception thrown by the plugin's logout is reported from here, as
                // 404106.
                onChannelResult(404106, e.toString());
            }
        } else {
            onChannelLogout();
        }
    }

    public void showExitGame(Activity activity) {
        // A null user plugin, or one without an exit method, falls back to onChannelExit, which
        // just notifies the game.
        if (user != null && user.supportExitMethod()) {
            user.exit(activity);
        } else {
            onChannelExit();
        }
    }

    public void showPay(MergePayParams params, boolean needLogin) {
        // needLogin false lets an order through without a login; userId is then sent as an empty
        // string.
        if (needLogin && userResult == null) {
            onChannelResult(4041031, "not logged in");
            return;
        }
        JSONObject body = request();
        put(body, "userId", userResult == null ? "" : userResult.getUserId());
        put(body, "orderId", params.getOrderId());
        put(body, "productId", params.getProductId());
        put(body, "productName", params.getProductName());
        put(body, "price", params.getPrice());
        put(body, "buyNum", params.getBuyNum());
        put(body, "coinNum", params.getCoinNum());
        put(body, "roleId", params.getRoleId());
        put(body, "serverId", params.getServerId());
        put(body, "payNotifyUrl", params.getPayNotifyUrl());
        put(body, "extension", params.getExtension());
        // The channel is asked to pay only after the backend order succeeds, and the returned
        // orderId is stored on params as the merge order id first.
        post("/order", body, new Reply() {
            @Override
            public void onSuccess(JSONObject data, String message) {
                params.setMergeOrderId(data.optString("orderId"));
                Logger.log("Merge order : " + params.getMergeOrderId());
                pay.pay(params);
            }

            @Override
            public void onFailure(boolean network, String message) {
                // Any failure of the order request, network or backend, is reported as 404104, and
                // the channel is never asked to pay.
                onChannelResult(404104, message);
            }
        });
    }

    public void submitExtraData(MergeUserExtraData data) {
        if (userResult == null) {
            onChannelResult(4041031, "not logged in");
            return;
        }
        // The channel plugin gets the data before the backend post is made, so it has received it
        // even if /role later fails.
        user.submitExtraData(data);
        JSONObject body = request();
        put(body, "userId", userResult.getUserId());
        put(body, "dataType", data.getDataType().name());
        put(body, "serverId", data.getServerId());
        put(body, "serverName", data.getServerName());
        put(body, "roleId", data.getRoleId());
        put(body, "roleName", data.getRoleName());
        put(body, "roleLevel", data.getRoleLevel());
        put(body, "roleCreateTime", data.getRoleCreateTime());
        put(body, "roleVipLevel", data.getRoleVipLevel());
        post("/role", body, new Reply() {
            @Override
            public void onSuccess(JSONObject data, String message) {
                // On success the game receives only the backend message.
                if (listener != null) listener.onSubmitRoleInfoResult(message);
            }

            @Override
            public void onFailure(boolean network, String message) {
                onChannelResult(404108, message);
            }
        });
    }

    public String getOaId(Context context) {
        return MsaManager.getInstance().getOaId(context);
    }

    //--游戏及渠道信息
    public String getChannelInfo() {
        // Null values such as gameId before initSdk are left out, since org.json's put with a null
        // value removes the key.
        JSONObject info = new JSONObject();
        put(info, "gameId", gameId);
        put(info, "channelId", getChannelId());
        // channelConfigId is always the meta-data value, while channelId prefers the value from
        // getLogicChannel.
        put(info, "channelConfigId", MetaDataUtils.getMetaData(mActivity, BaseMetaData.CHANNEL_ID));
        put(info, "userPlugin", user == null ? "" : user.getClass().getName());
        put(info, "payPlugin", pay == null ? "" : pay.getClass().getName());
        return info.toString();
    }

    //--APK 中的渠道号，没有时用应用配置的渠道号
    private String getChannelId() {
        String channelId = CommonFunctionUtils.getLogicChannel(mActivity, OLD_CHANNEL).getChannelId();
        // An empty channel id from getLogicChannel falls back to the CHANNEL_ID meta-data, which
        // is itself empty when not configured.
        return TextUtils.isEmpty(channelId) ? MetaDataUtils.getMetaData(mActivity, BaseMetaData.CHANNEL_ID) : channelId;
    }

    //--激励视频：按应用配置（GDT_APP_ID、GDT_CHANNEL）初始化 GDT，加载 adId，加载好即展示
    public void showRewardVideo(Activity activity, String adId, String extension, ICpConcernedADListener listener) {
        // A new adapter and a new ad are built on every call, so nothing is preloaded or reused
        // between calls.
        Bundle initParams = new Bundle();
        initParams.putString("appId", MetaDataUtils.getMetaData(activity, "GDT_APP_ID"));
        String channel = MetaDataUtils.getMetaData(activity, "GDT_CHANNEL");
        // channelId is added only for an all-digit GDT_CHANNEL: "9" becomes int 9, while "abc" or
        // an empty value leaves it out; a digit string beyond int range still makes parseInt throw
        // NumberFormatException.
        if (CheckUtils.isNumeric(channel)) initParams.putInt("channelId", Integer.parseInt(channel));
        new MergeGDTAdapter().initialize(activity, initParams, new MediationInitializationCallback() {
            @Override
            public void onSuccess(MediationAdapter adapter) {
                MergeGDTRewardedVideoAd rewardedVideoAd = new MergeGDTRewardedVideoAd();
                rewardedVideoAd.setAdListener(new MediationAdListener() {
                    private String requestId;

                    @Override
                    public void onAdLoaded(MediationAd ad) {
                        // A fresh id is made for each loaded ad, and onRewarded later reports it
                        // together with the caller's extension.
                        requestId = UUID.randomUUID().toString();
                        ad.showAd(activity, null);
                    }

                    @Override
                    public void onAdFailedToLoad(int code, String message) {
                        listener.onError(code, message);
                    }

                    // Opened and clicked events are not passed on to the game.
                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdClosed() {
                        listener.onClose();
                    }

                    @Override
                    public void onRewarded() {
                        listener.onRewarded(requestId, extension);
                    }

                    @Override
                    public void onError(String message) {
                        // Show errors carry no code, so the game receives -1 for them.
                        listener.onError(-1, message);
                    }
                });
                Bundle adParams = new Bundle();
                adParams.putString("adUnitId", adId);
                // loadAd runs only after the listener is attached, so the load result reaches it.
                rewardedVideoAd.loadAd(activity, adParams);
            }

            @Override
            public void onFailure(String message) {
                // An init failure is also reported with code -1.
                listener.onError(-1, message);
            }
        });
    }

    //------------------------------------------------------------------------
    //-- 渠道结果（PluginSdk 的回调）
    //------------------------------------------------------------------------
    public void onChannelInit() {
        // The only place initialised is set; nothing here resets it.
        initialised = true;
        if (listener != null) listener.onInit();
    }

    public void onChannelResult(int code, String message) {
        // Every result is logged, even when no listener is set.
        Logger.log("Result , Code : " + code + " , Message : " + message);
        if (listener != null) listener.onResult(code, message);
    }

    //--渠道登录成功：交聚合后台校验，校验通过后按渠道支持进行实名
    public void onChannelLogin(JSONObject extraData) {
        JSONObject body = request();
        put(body, "channelId", getChannelId());
        // The channel's extraData is nested as a JSON object under extension.
        put(body, "extension", extraData);
        post("/login", body, new Reply() {
            @Override
            public void onSuccess(JSONObject data, String message) {
                // userResult is set before the game is told, so calls made from onLoginResult
                // already see the login.
                userResult = new MergeUserResult(data);
                if (listener != null) listener.onLoginResult(userResult);
                // Real-name runs only after a successful backend login and gets the whole data
                // object as a string.
                if (user.supportRealNameMethod()) {
                    user.realName(data.toString());
                }
            }

            @Override
            public void onFailure(boolean network, String message) {
                onChannelResult(404105, message);
            }
        });
    }

    public void onChannelLogout() {
        // Clearing userResult makes showLogout, showPay with needLogin and submitExtraData report
        // 4041031 until the next login.
        userResult = null;
        if (listener != null) listener.onLogout();
    }

    public void onChannelPay(String orderId) {
        // Passes the channel's order id straight to the game, with no backend call.
        if (listener != null) listener.onPayResult(orderId);
    }

    public void onChannelExit() {
        if (listener != null) listener.onExitResult();
    }

    public void onChannelRealName(JSONObject extraData) {
        JSONObject body = request();
        // Without a login, userId is sent as an empty string.
        put(body, "userId", userResult == null ? "" : userResult.getUserId());
        put(body, "extension", extraData);
        post("/realname", body, new Reply() {
            @Override
            public void onSuccess(JSONObject data, String message) {
                // A successful answer is only logged; the game is not told.
                Logger.log("Real name : " + data);
            }

            @Override
            public void onFailure(boolean network, String message) {
                onChannelResult(404107, message);
            }
        });
    }

    //------------------------------------------------------------------------
    //-- 生命周期：交给渠道的 IActivityLifeCycle
    //------------------------------------------------------------------------
    public void onMergeStart(Activity activity) {
        // Each lifecycle forwarder passes its event on only when a lifecycle plugin was created in
        // onMergeCreate.
        if (lifeCycle != null) lifeCycle.onStart(activity);
    }

    public void onMergeRestart(Activity activity) {
        if (lifeCycle != null) lifeCycle.onRestart(activity);
    }

    public void onMergeResume(Activity activity) {
        if (lifeCycle != null) lifeCycle.onResume(activity);
    }

    public void onMergePause(Activity activity) {
        if (lifeCycle != null) lifeCycle.onPause(activity);
    }

    public void onMergeStop(Activity activity) {
        if (lifeCycle != null) lifeCycle.onStop(activity);
    }

    public void onMergeDestroy(Activity activity) {
        if (lifeCycle != null) lifeCycle.onDestroy(activity);
    }

    public void onMergeNewIntent(Activity activity, Intent intent) {
        if (lifeCycle != null) lifeCycle.onNewIntent(activity, intent);
    }

    public void onMergeActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (lifeCycle != null) lifeCycle.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onMergeRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (lifeCycle != null) lifeCycle.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void onMergeSaveInstanceState(Activity activity, Bundle outState) {
        if (lifeCycle != null) lifeCycle.onSaveInstanceState(activity, outState);
    }

    public void onMergeRestoreInstanceState(Activity activity, Bundle savedInstanceState, PersistableBundle persistentState) {
        if (lifeCycle != null) lifeCycle.onRestoreInstanceState(activity, savedInstanceState, persistentState);
    }

    public void onMergeWindowFocusChanged(Activity activity, boolean hasFocus) {
        if (lifeCycle != null) lifeCycle.onWindowFocusChanged(activity, hasFocus);
    }

    public void onMergeConfigurationChanged(Activity activity, Configuration newConfig) {
        if (lifeCycle != null) lifeCycle.onConfigurationChanged(activity, newConfig);
    }

    //------------------------------------------------------------------------
    //-- 聚合后台：JSON over HTTP，地址来自应用配置
    //------------------------------------------------------------------------
    private interface Reply {
        void onSuccess(JSONObject data, String message);

        /**
         * network is true when no parsed answer arrived, and false when the backend answered with
         * a non-zero code.
         */
        void onFailure(boolean network, String message);
    }

    /**
     * Fields every backend request carries; the udid lookup uses mActivity, so an activity must
     * already be set.
     */
    private JSONObject request() {
        JSONObject body = new JSONObject();
        put(body, "gameId", gameId);
        put(body, "udid", UdIdUtils.getEventTrackUdid(mActivity));
        return body;
    }

    /**
     * A put error, such as for a NaN double, is logged and the key is skipped, so the request is
     * still sent.
     */
    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private void post(String path, JSONObject body, Reply reply) {
        // The path is appended to the SERVER_URL meta-data; an empty value leaves a bare path like
        // /init, which new URL rejects, and that is reported as a network failure.
        String url = MetaDataUtils.getMetaData(mActivity, BaseMetaData.SERVER_URL) + path;
        // The request itself runs later on the worker thread, and the body is serialized there.
        executor.execute(() -> {
            JSONObject answer = null;
            String error = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // Five-second connect and read timeouts bound each request; a timeout is caught
                // below as a network failure.
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                // getInputStream throws for HTTP error statuses such as 500, so those also end as
                // network failures and never reach the code check.
                try (InputStream in = conn.getInputStream()) {
                    // The whole response must be one JSON object; anything else throws and also
                    // counts as a network failure.
                    answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                error = "network error : " + e;
            }
            // Final copies let the main-thread lambda capture the outcome.
            final JSONObject result = answer;
            final String failure = error;
            mainHandler.post(() -> {
                if (result == null) {
                    reply.onFailure(true, failure);
                } else if (result.optInt("code", -1) != 0) {
                    reply.onFailure(false, result.optString("message"));
                } else {
                    JSONObject data = result.optJSONObject("data");
                    // A success without a data object passes an empty one, so callbacks can use
                    // opt methods without null checks.
                    reply.onSuccess(data == null ? new JSONObject() : data, result.optString("message"));
                }
            });
        });
    }
}
