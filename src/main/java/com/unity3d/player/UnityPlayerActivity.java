/*
 * Hosts the Unity player in an Android activity and bridges Unity to the MergeSdk channel SDK.
 * Unity calls the public static methods, which forward to the one live activity instance and post
 * SDK calls to the UI thread. MergeSdk reports results to a single listener registered in
 * onCreate. That listener, and the ad and init-extension callbacks, send each outcome back to
 * Unity as an integer code plus a message through InvokeUnityMethod. Every Android lifecycle,
 * intent, permission and activity-result event is forwarded both to the UnityPlayer and to the
 * matching MergeSdk onMerge* hook.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zennerel.extension.common.manager.SimulatorManager;
import com.zennerel.extension.common.utils.DeviceUtils;
import com.zennerel.sdk.MergeSdk;
import com.zennerel.sdk.interfaces.IMergeListener;
import com.zennerel.sdk.interfaces.advertise.ICpConcernedADListener;
import com.zennerel.sdk.interfaces.init.IInitExtensionInfoCallback;
import com.zennerel.sdk.manager.MergeManager;
import com.zennerel.sdk.models.MergeExtraDataType;
import com.zennerel.sdk.models.MergePayParams;
import com.zennerel.sdk.models.MergeUserExtraData;
import com.zennerel.sdk.models.MergeUserResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the Unity launch activity and also receives Unity player unload and quit events through
 * IUnityPlayerLifecycleEvents.
 */
public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents {
    /**
     * Created in onCreate and used by every input, focus, memory and lifecycle override, so none
     * of them may run before onCreate has set it.
     */
    protected UnityPlayer mUnityPlayer;

    /**
     * gameId, gameKey and payKey are read from the properties asset in InitSdkConfig; any key
     * missing from the file leaves its field null. Only gameId and gameKey are passed on, to
     * initSdk.
     */
    private String gameId;//游戏渠道对应的 Id
    private String gameKey; //游戏渠道对应的 Key
    private String payKey; //支付 Key

    /**
     * Tag used for every log line in this class.
     */
    static String LOG_TAG = "MOMO_SDK_TAG";

    //回调 Unity 端方法
    public static final int CODE_AD_CLOSE= 14;     //广告关闭
    /**
     * The CODE_ constants are the integer prefixes Unity receives; SDK result codes from onResult,
     * such as 404104, are passed through unchanged beside them.
     */
    public static final int CODE_AD_ERROR= 15;     //广告错误
    public static final int CODE_AD_SUCCESS= 16;   //广告播放成功

    public static final int CODE_INITIAL_SUCCESS= 10;  //初始化成功
    public static final int CODE_LOGIN_SUCCESS= 11;    //登录成功
    public static final int CODE_LOGOUT_SUCCESS= 12;   //注销成功
    public static final int CODE_PAY_SUCCESS= 13;   //支付成功
    /**
     * Codes 17 and 18 come only from the delayed getInitExtensionInfo request made after a
     * successful init: 17 carries the returned data, 18 the failure message.
     */
    public static final int CODE_INIT_GET_PARAM_SUCCESS = 17;  //获取到初始化请求时通道返回的 Url 数据
    public static final int CODE_INIT_GET_PARAM_FAILED = 18;

    public static final int CODE_EXIT_GAME = 19; //退出游戏

    /**
     * Set by onLoginResult and cleared by onLogout; while it is non-null, result code 404107
     * triggers a logout.
     */
    MergeUserResult loginResult;//登录获取到的用户数据

    /**
     * Assigned in onCreate. Every static entry point dereferences it, so Unity must not call them
     * before this activity has been created. A later onCreate replaces the reference with the
     * newer instance.
     */
    static UnityPlayerActivity _unityPlayerActivity;//Unity 端 UnityPlayerActivity

    // Setup activity layout
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        // A window feature has to be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The "unity" extra is passed through updateUnityCommandLineArguments and written back, so
        // the player reads the possibly rewritten arguments from the intent.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);

        // Passing this as the second argument makes this activity the receiver of
        // onUnityPlayerUnloaded and onUnityPlayerQuitted.
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // The static reference is set before the SDK is configured or given a listener, since its
        // callbacks use _unityPlayerActivity.
        _unityPlayerActivity= this;

        // Config fields are loaded first, and the listener is attached before MergeSdk receives
        // onMergeCreate, so it is in place from the SDK's first lifecycle event.
        InitSdkConfig();//配置游戏信息
        AddMergeSdkListener();//添加监听回调
        MergeSdk.getInstance().onMergeCreate(this);
    }

    //初始化渠道配置
    private void InitSdkConfig()
    {
        // try-with-resources closes the asset stream. A missing or unreadable file becomes a
        // RuntimeException that aborts onCreate.
        try (InputStream inputStream = getAssets().open("MergeSdkConfig.properties")) {
            Properties properties = new Properties();
            properties.load(inputStream);
            // getProperty returns null for an absent key; nothing here checks for it.
            gameId = properties.getProperty("gameId");
            gameKey=properties.getProperty("gameKey");
            payKey=properties.getProperty("payKey");

            Log.d(LOG_TAG, "InitSdkConfig gameId:" + gameId);
        }catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    //初始化 App
    public static void initSdk()
    {
        // Static bridge for Unity; the work runs on the instance.
        _unityPlayerActivity.initSdkImp();
    }
    private void initSdkImp()
    {
        try {
            // runOnUiThread only queues the lambda when called from another thread. The
            // surrounding try covers that hand-off, not exceptions thrown later inside the lambda.
            runOnUiThread(() -> {
                Log.d(LOG_TAG, "Android 初始化");
                Log.d(LOG_TAG,"initSdk  Game Id : "+gameId);
                // Success arrives through the listener's onInit (code 10); failures arrive through
                // onResult with the SDK's own code.
                MergeSdk.getInstance().initSdk(_unityPlayerActivity, gameId, gameKey);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //显示登录
    public static void loginSdk()
    {
        _unityPlayerActivity.loginImp();
    }
    private void loginImp()
    {
        try {
            runOnUiThread(() -> {
                Log.d(LOG_TAG, "Android 登录游戏");
                // The outcome is reported through onLoginResult (code 11 with user JSON) or
                // through onResult with a login error code.
                MergeSdk.getInstance().showLogin();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //注销
    public static void logoutSdk()
    {
        _unityPlayerActivity.logoutImp();
    }
    private void logoutImp()
    {
        try {
            runOnUiThread(() -> {
                Log.d(LOG_TAG, "Android 注销游戏");
                // On success the listener's onLogout clears loginResult and sends code 12.
                MergeSdk.getInstance().showLogout();
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    //退出
    public static void exitSdk()
    {
        _unityPlayerActivity.exitSdkImp();
    }
    private void exitSdkImp()
    {
        try {
            runOnUiThread(() -> {
                Log.d(LOG_TAG, "android 退出游戏");
                // When the SDK confirms, onExitResult sends code 19 and finishes this activity.
                MergeSdk.getInstance().showExitGame(this);
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    //支付
    public static void paySdk(String payJson)
    {
        // payJson is a JSON object string whose keys match the names read in paySdkImp.
        _unityPlayerActivity.paySdkImp(payJson);
    }

    private void paySdkImp(String payJson)
    {
        try {
            runOnUiThread(() -> {
                try {
                    // Malformed JSON throws JSONException. It is rethrown below as a
                    // RuntimeException on the UI thread, not reported to Unity.
                    JSONObject jsonObject = new JSONObject(payJson);
                    // optString yields "" for absent keys, so missing text fields are sent as
                    // empty strings.
                    String payNotifyUrl = jsonObject.optString("payNotifyUrl");
                    String extension = jsonObject.optString("extension");
                    String serverId = jsonObject.optString("serverId");
                    String serverName = jsonObject.optString("serverName");
                    String productId = jsonObject.optString("productId");
                    String productName = jsonObject.optString("productName");
                    String productDesc = jsonObject.optString("productDesc");
                    String productType = jsonObject.optString("productType");//商品类型
                    String price = jsonObject.optString("price");
                    String ratio = jsonObject.optString("ratio");
                    String buyNum = jsonObject.optString("buyNum");
                    String coinNum = jsonObject.optString("coinNum");
                    String roleId = jsonObject.optString("roleId");
                    String roleName = jsonObject.optString("roleName");
                    String roleLevel = jsonObject.optString("roleLevel");
                    String vip = jsonObject.optString("vip");
                    String payLevel = jsonObject.optString("payLevel");
                    String orderId = jsonObject.optString("orderId");
                    Log.d(LOG_TAG, "Android 支付参数:" + payJson + " payNotifyUrl: " + payNotifyUrl);

                    MergePayParams params=new MergePayParams();
                    // The four integer fields and price must be numeric strings. optString returns
                    // "" for a missing key, and the parse then throws NumberFormatException
                    // instead of sending a default; Unity hears it as a pay failure (404104).
                    params.setCoinNum(Integer.parseInt(coinNum));
                    params.setRatio(Integer.parseInt(ratio));
                    params.setProductId(productId);
                    params.setProductName(productName);
                    params.setProductDesc(productDesc);
                    params.setProductType(Integer.parseInt(productType));
                    params.setPrice(Float.parseFloat(price));
                    params.setBuyNum(Integer.parseInt(buyNum));
                    params.setRoleId(roleId);
                    params.setRoleName(roleName);
                    params.setRoleLevel(roleLevel);
                    params.setServerId(serverId);
                    params.setServerName(serverName);
                    params.setVip(vip);
                    params.setPayLevel(payLevel);
                    params.setPayNotifyUrl(payNotifyUrl);
                    params.setExtension(extension);
                    params.setOrderId(orderId);
                    Log.d(LOG_TAG, "Android支付数值参数 :"+
                            "getPrice:"+params.getPrice()+
                            " getCoinNum: "+params.getCoinNum()+
                            " getBuyNum: "+params.getBuyNum());

                    // The order result comes back through onPayResult (code 13 with the order id)
                    // or through onResult with a pay error code.
                    MergeSdk.getInstance().showPay(params, true);
                } catch (NumberFormatException e) {
                    // Unity receives the exception text. For example, an empty coinNum gives
                    // "404104_java.lang.NumberFormatException: For input string: """.
                    InvokeUnityMethod(404104, e.toString());
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Runs on the calling thread and only logs; nothing is returned to Unity. An empty or null
     * OAID is logged as "Null".
     */
    public static void getOaIdSdk()
    {
        try {
            String oaId = MergeSdk.getInstance().getOaId(_unityPlayerActivity);
            if(TextUtils.isEmpty(oaId))
            {
                oaId="Null";
            }
            Log.d(LOG_TAG,"Msa OaId : "+oaId+
                    "\n============"+
                    "\nIMEI :"+DeviceUtils.getDeviceId(_unityPlayerActivity)+
                    "\n============"+
                    "\nAndroidId :"+DeviceUtils.getAndroidId(_unityPlayerActivity));
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    //创建监听器，回调均放到 UI 线程执行
    private void AddMergeSdkListener(){
        try {
            MergeSdk.getInstance().setSdkListener(new IMergeListener() {
                @Override
                public void onInit() {
                    runOnUiThread(() -> {
                        Log.d(LOG_TAG, "onInit succeed");
                        InvokeUnityMethod(CODE_INITIAL_SUCCESS, "Initial Succeed");

                        //延迟请求初始化扩展信息
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(() -> {
                            MergeSdk.getInstance().getInitExtensionInfo(_unityPlayerActivity, new IInitExtensionInfoCallback() {
                                @Override
                                public void onSuccess(String data) {
                                    Log.d(LOG_TAG, "初始化请求Url数据成功 , data : " + data);
                                    InvokeUnityMethod(CODE_INIT_GET_PARAM_SUCCESS, data);
                                }

                                @Override
                                public void onFailed(String message) {
                                    Log.d(LOG_TAG, "初始化请求Url数据失败 , message : " + message);
                                    InvokeUnityMethod(CODE_INIT_GET_PARAM_FAILED, message);
                                }
                            });
                        }, 500);
                    });
                }
                @Override
                public void onLoginResult(MergeUserResult userResult) {
                    runOnUiThread(() -> {
                        try {
                            // Builds the login payload from the MergeUserResult getters; these key
                            // names are what Unity parses from the code 11 message.
                            JSONObject result = new JSONObject();
                            result.put("userId",userResult.getUserId());
                            result.put("channelId",userResult.getChannelId());
                            result.put("sdkUserId",userResult.getSdkUserId());
                            result.put("userName",userResult.getUserName());
                            result.put("sdkUserName",userResult.getSdkUserName());
                            result.put("token",userResult.getToken());
                            result.put("loginTime",userResult.getLoginTime());
                            result.put("registerTime",userResult.getRegisterTime());
                            result.put("isRegister",userResult.getIsRegister());
                            result.put("isNextDayLogin",userResult.getIsNextDayLogin());
                            result.put("extension",userResult.getExtension());
                            Log.d(LOG_TAG, "onLoginResult , UserId : "+userResult.getUserId());

                            // Stored before Unity is notified, so a Unity call made in response
                            // already sees the login as held.
                            loginResult = userResult;
                            InvokeUnityMethod(CODE_LOGIN_SUCCESS, result.toString());

                        }catch (JSONException e)
                        {
                            throw new RuntimeException(e);
                        }
                    });
                }
                @Override
                public void onResult(int code, String message) {
                    runOnUiThread(() -> {
                        // Every code, known or not, goes to Unity first; the switch below only
                        // chooses the log text. The one exception is 404107, which also acts.
                        InvokeUnityMethod(code, message);

                        switch (code) {
                            case 4041011:
                                Log.d(LOG_TAG, "初始化失败 网络连接失败 ， Code : " + code + " , message : " + message);
                                break;
                            case 404101:
                                Log.d(LOG_TAG, "MOMO 初始化失败 , Code :" + code + " , message : " + message);
                                break;
                            case 4041031:
                                Log.d(LOG_TAG, "用户尚未登录 , Code :" + code + " , message : " + message);
                                break;
                            case 404102:
                                Log.d(LOG_TAG, "注册失败 , Code :" + code + " , message : " + message);
                                break;
                            case 4041032:
                                Log.d(LOG_TAG, "登录取消 , Code :" + code + " , message : " + message);
                                break;
                            case 404103:
                                Log.d(LOG_TAG, "登录失败 , Code :" + code + " , message : " + message);
                                break;
                            case 4041033:
                                Log.d(LOG_TAG, "用户已登录 , Code :" + code + " , message : " + message);
                                break;
                            case 4041041:
                                Log.d(LOG_TAG, "支付取消 , Code :" + code + " , message : " + message);
                                break;
                            case 404104:
                                Log.d(LOG_TAG, "支付失败 , Code :" + code + " , message : " + message);
                                break;
                            case 404107:
                                Log.d(LOG_TAG, "实名认证失败 , Code :" + code + " , message : " + message);
                                // The 404107 case logs out only when a login is held. The logout
                                // result then arrives through onLogout, which clears loginResult.
                                if (loginResult != null) {
                                    logoutSdk();
                                }
                                break;
                            case 404105:
                                Log.d(LOG_TAG, "校验失败 , Code :" + code + " , message : " + message);
                                break;
                            case 404106:
                                Log.d(LOG_TAG, "退出当前账号失败 , Code :" + code + " , message : " + message);
                                break;
                            case 404108:
                                Log.d(LOG_TAG, "游戏角色信息提交失败 , Code :" + code + " , message : " + message);
                                break;
                            default:
                                Log.d(LOG_TAG, "onResult , Code :" + code + " , message : " + message);
                                break;
                        }
                    });
                }
                @Override
                public void onLogout() {
                    runOnUiThread(() -> {
                        Log.d(LOG_TAG, "onLogout");
                        // Clearing here means a later 404107 no longer triggers a logout.
                        loginResult=null;
                        InvokeUnityMethod(CODE_LOGOUT_SUCCESS, "on logout  success");
                    });
                }
                @Override
                public void onPayResult(String orderId) {
                    runOnUiThread(() -> {
                        Log.d(LOG_TAG, "onPayResult , OrderId : " + orderId+" , 支付结果以服务器通知为准");
                        // Code 13 carries only the order id; the log line states the final payment
                        // result is decided by server notification.
                        InvokeUnityMethod(CODE_PAY_SUCCESS, orderId);
                    });
                }
                @Override
                public void onSubmitRoleInfoResult(String message) {
                    // A successful role-info submission is only logged; Unity is not told.
                    runOnUiThread(() -> Log.d(LOG_TAG, "游戏角色信息提交成功 , message : " + message));
                }

                @Override
                public void onExitResult() {
                    runOnUiThread(() -> {
                        Log.d(LOG_TAG, "onExitResult 退出游戏 结果返回");
                        InvokeUnityMethod(CODE_EXIT_GAME, "退出游戏");

                        // finish is followed by overridePendingTransition(0, 0), which suppresses
                        // the close animation.
                        finish();
                        overridePendingTransition(0, 0);
                    });
                }
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //判断是否为模拟器
    private void getIsSimulator()
    {
        try {
            Log.d(LOG_TAG, "MOMO 是否模拟器:" + MergeManager.getInstance().isSimulator()
                    +"\n============\n"+SimulatorManager.getInstance().getDetectInfo());
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override protected void onNewIntent(Intent intent)
    {
        // setIntent makes later getIntent calls return the newest intent before it is passed to
        // Unity and MergeSdk.
        setIntent(intent);
        mUnityPlayer.newIntent(intent);
        MergeSdk.getInstance().onMergeNewIntent(this,intent);
    }

    /**
     * When the Unity player unloads, the task moves to the back instead of finishing the activity.
     */
    @Override public void onUnityPlayerUnloaded() { moveTaskToBack(true);}
    /**
     * When the Unity player quits, the whole process is killed.
     */
    @Override public void onUnityPlayerQuitted() { android.os.Process.killProcess(android.os.Process.myPid()); }
    @Override public void onLowMemory() { super.onLowMemory(); mUnityPlayer.lowMemory(); }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Of all trim levels, only TRIM_MEMORY_RUNNING_CRITICAL is passed on to Unity as a
        // low-memory signal.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results of activities the SDK started, such as login or pay screens, back to
        // MergeSdk.
        MergeSdk.getInstance().onMergeActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MergeSdk.getInstance().onMergeRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // ACTION_MULTIPLE key events go straight to Unity. Other actions go through super, which
        // dispatches to onKeyDown and onKeyUp below, and those also inject into Unity.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    /**
     * Key and motion events are all handed to Unity, and its return value decides whether the
     * event counts as consumed.
     */
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)     { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)   { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onTouchEvent(MotionEvent event)          { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onGenericMotionEvent(MotionEvent event)  { return mUnityPlayer.injectEvent(event); }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The Unity player is paused before MergeSdk is told; onResume keeps the same order.
        mUnityPlayer.pause();
        MergeSdk.getInstance().onMergePause(this);
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
        MergeSdk.getInstance().onMergeResume(this);
    }
    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
        MergeSdk.getInstance().onMergeConfigurationChanged(this, newConfig);
    }
    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
        MergeSdk.getInstance().onMergeWindowFocusChanged(this,hasFocus);
    }

    @Override protected void onDestroy ()
    {
        // The Unity player is destroyed before super.onDestroy, and MergeSdk is told last.
        mUnityPlayer.destroy();
        super.onDestroy();
        MergeSdk.getInstance().onMergeDestroy(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        MergeSdk.getInstance().onMergeStart(this);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        MergeSdk.getInstance().onMergeRestart(this);
    }
    @Override
    protected void onStop()
    {
        super.onStop();
        MergeSdk.getInstance().onMergeStop(this);
    }
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        MergeSdk.getInstance().onMergeSaveInstanceState(this,outState);
    }
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState)
    {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        MergeSdk.getInstance().onMergeRestoreInstanceState(this,savedInstanceState,persistentState);
    }

    @Override
    public void onBackPressed() {
        Log.d(LOG_TAG, "onBackPressed Android 退出游戏");
        exitSdk();

    }
    //调用此行方法为获取游戏渠道及游戏的信息
    public static void getParam()
    {
        // Only logs the channel info string from MergeManager; Unity receives nothing.
        _unityPlayerActivity.getParamImp();
    }
    //调用此行方法为获取游戏渠道及游戏的信息
    private void getParamImp()
    {
        try {
            runOnUiThread(() -> {
                String channelInfo = MergeManager.getInstance().getChannelInfo();
                Log.d(LOG_TAG, "ChannelInfo:"+channelInfo );
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    //显示广告
    public static void showAd(String adId)
    {
        _unityPlayerActivity.showAdImp(adId);
    }
    //显示广告
    private void showAdImp(String adId)
    {
        try {
            runOnUiThread(() -> {
                Log.d(LOG_TAG, "showRewardVideo: adId:" + adId);
                // Requests a rewarded video with the fixed extension "extension". These three
                // callbacks call InvokeUnityMethod directly, without the runOnUiThread hop the
                // main listener uses.
                MergeSdk.getInstance().showRewardVideo(_unityPlayerActivity, adId, "extension", new ICpConcernedADListener() {

                    @Override
                    public void onRewarded(String requestId, String extension) {
                        Log.d(LOG_TAG, "onRewarded --> requestId : " + requestId + "extension : " + extension);
                        // Code 16 carries the reward request id.
                        InvokeUnityMethod(CODE_AD_SUCCESS, requestId);
                    }

                    @Override
                    public void onClose() {
                        Log.d(LOG_TAG, "onClose");
                        InvokeUnityMethod(CODE_AD_CLOSE, "ad onClose");
                    }

                    @Override
                    public void onError(int code, String message) {
                        Log.d(LOG_TAG, "onError , Code : " + code + " , Message : " + message);
                        // Unity gets the fixed text "ad onError" with code 15; the SDK's code and
                        // message appear only in the log.
                        InvokeUnityMethod(CODE_AD_ERROR, "ad onError");
                    }
                });
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    //提交登录数据 区服选择+角色创建+角色升级+进入游戏+退出游戏
    public static void submitExtraData(String loginInfo)
    {
        _unityPlayerActivity.submitExtraDataImp(loginInfo);
    }
    //提交登录数据 区服选择+角色创建+角色升级+进入游戏+退出游戏
    private void submitExtraDataImp(String loginInfo)
    {
        try {
            runOnUiThread(() -> {
                Log.d(LOG_TAG, "submitExtraDataImp:" + loginInfo);
                // loginInfo is a JSON object string; missing keys become "" via optString.
                MergeUserExtraData userExtraData = new MergeUserExtraData();
                try {
                JSONObject jsonObject=new JSONObject(loginInfo);
                String serverId = jsonObject.optString("serverId");//服务器id
                String roleId = jsonObject.optString("roleId");//角色id
                String roleName = jsonObject.optString("roleName"); //角色名
                String roleLevel = jsonObject.optString("roleLevel");//角色等级
                String roleCreateTime = jsonObject.optString("roleCreateTime");//角色创建时间
                String roleVipLevel = jsonObject.optString("roleVipLevel");//角色VIP等级
                    //提交类型
                MergeExtraDataType eventType= MergeExtraDataType.None;
                String dataType = jsonObject.optString("dataType");
                switch (dataType) {
                    case "1":
                        eventType = MergeExtraDataType.SelectServer;
                        break;
                    case "2":
                        eventType = MergeExtraDataType.CreateRole;
                        break;
                    case "3":
                        eventType = MergeExtraDataType.EnterGame;
                        break;
                    case "4":
                        eventType = MergeExtraDataType.LevelUp;
                        break;
                    case "5":
                        eventType = MergeExtraDataType.ExitGame;
                        break;
                }

                userExtraData.setDataType(eventType);
                userExtraData.setRoleId(roleId);
                userExtraData.setRoleName(roleName);
                userExtraData.setRoleLevel(roleLevel);
                userExtraData.setRoleCreateTime(roleCreateTime);
                userExtraData.setRoleVipLevel(roleVipLevel);
                userExtraData.setServerId(serverId);
                // Server name and extension are fixed values here, whatever the JSON holds.
                userExtraData.setServerName("sampletest");
                userExtraData.setExtension("");
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                // Placed after the try, so it runs only when parsing succeeded; a JSONException
                // has already thrown before this point.
                MergeManager.getInstance().submitExtraData(userExtraData);
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Sends to the Unity GameObject "MergeSdkCallbackObj", method "OnMergeSdkCallback", as one
     * string "code_message". For example, code 13 with order id "A1" gives "13_A1". The code is
     * the part before the first underscore, since messages such as JSON or exception text may
     * contain more.
     */
    static void InvokeUnityMethod(int code, String message) {
        UnityPlayer.UnitySendMessage("MergeSdkCallbackObj", "OnMergeSdkCallback", code+"_"+message);
    }

    /**
     * Hook for subclasses to rewrite Unity's command-line arguments; this version returns the
     * input unchanged, including null.
     */
    protected String updateUnityCommandLineArguments(String cmdLine)
    {
        return cmdLine;
    }
}
