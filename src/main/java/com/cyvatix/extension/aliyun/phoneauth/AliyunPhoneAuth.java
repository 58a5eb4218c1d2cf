/*
 * Drives one-tap phone-number sign-in through one shared instance that wraps the SDK's
 * PhoneNumberAuthHelper. init must run first: it stores the config, creates the helper with a
 * listener that sets envAvailable when the environment check succeeds, and posts that check to the
 * main thread. startAuth then builds the page through AliyunPhoneAuthUIConfig, installs token and
 * UI-click listeners, and requests a login token. Results are routed to the stored
 * PhoneAuthCallback as a token, a cancel or a sign-in switch. dismiss detaches both listeners
 * before closing the page.
 */
package com.cyvatix.extension.aliyun.phoneauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.cyvatix.extension.phoneauth.common.AuthSDKConfig;
import com.cyvatix.extension.phoneauth.interfaces.ActionCallback;
import com.cyvatix.extension.phoneauth.interfaces.PhoneAuthCallback;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

/**
 * <pre>
 *  Description : 本机号码登录
 * </pre>
 */
public class AliyunPhoneAuth {

    /**
     * Main-looper handler that receives the environment check, the delayed failure handling,
     * dismissal and the loading-hide call.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private PhoneNumberAuthHelper mAuthHelper;
    private AliyunPhoneAuthUIConfig mPhoneAuthUIConfig;
    private Context mAppContext;
    private Activity mActivity;
    /**
     * Inside this class only init's listener sets it, and only to true; setEnvAvailable lets
     * outside code overwrite it.
     */
    private boolean envAvailable = false;
    /**
     * Replaced on each startAuth; the success, switch and cancel handlers return silently while it
     * is null.
     */
    private PhoneAuthCallback mAuthCallback;
    private AuthSDKConfig authSDKConfig;

    /**
     * Private, so the only instance is the one SingletonHolder creates.
     */
    private AliyunPhoneAuth() {

    }

    public static AliyunPhoneAuth getInstance() {
        return SingletonHolder.instance;
    }

    public boolean isEnvAvailable() {
        return this.envAvailable;
    }

    public void setEnvAvailable(boolean envAvail) {
        this.envAvailable = envAvail;
    }

    /**
     * A null config is stored and the method returns before any helper is created, so mAuthHelper
     * stays unset or keeps the helper from an earlier call. The context is reduced to its
     * application context so the long-lived singleton holds no Activity.
     */
    public void init(Context context, AuthSDKConfig config) {
        authSDKConfig = config;
        if (authSDKConfig == null) {
            return;
        }
        String key = authSDKConfig.getAppSecret();
        log("aliyun auth key set");

        mAppContext = context.getApplicationContext();
        // This listener receives the outcome of checkEnvAvailable; a failure is only logged and
        // leaves envAvailable unchanged.
        mAuthHelper = PhoneNumberAuthHelper.getInstance(mAppContext, new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String result) {
                setEnvAvailable(true);
                log("PhoneAuthAccount#checkEnvSuccess = " + result);
            }

            @Override
            public void onTokenFailed(final String result) {
                log("PhoneAuthAccount#checkEnvFailed = " + result);
            }
        });
        mAuthHelper.setAuthSDKInfo(key);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // 一键登录
                mAuthHelper.checkEnvAvailable(2);
            }
        });
    }


    /**
     * Reads authSDKConfig and mAuthHelper without checks, so init must already have run with a
     * non-null config. The page and both listeners are installed before getLoginToken is called,
     * so its result reaches this call's callback.
     */
    public void startAuth(Activity activity, PhoneAuthCallback callback) {
        mAuthCallback = callback;
        mActivity = activity;

        log("user treaty = " + authSDKConfig.getUserTreatyUrl());
        log("user privacy = " + authSDKConfig.getUserPrivacyUrl());

        mPhoneAuthUIConfig = new AliyunPhoneAuthUIConfig(activity, mAuthHelper);
        mPhoneAuthUIConfig.setUserTreatyUrl(authSDKConfig.getUserTreatyUrl());
        mPhoneAuthUIConfig.setUserPrivacyUrl(authSDKConfig.getUserPrivacyUrl());
        mPhoneAuthUIConfig.setLogoVisible(authSDKConfig.isLogoVisible());
        mPhoneAuthUIConfig.configAuthPage(new ActionCallback<Integer>() {
            @Override public void onComplete(Integer type) {
                onSwitchSignIn(type);
            }
        });
        // Replaces the listener set in init, so later token results land here instead of touching
        // envAvailable.
        mAuthHelper.setAuthListener(new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String result) {
                log("PhoneAuthAccount#showPhoneAuthPageSuccess = " + result);
                try {
                    TokenRet tokenRet = TokenRet.fromJson(result);
                    // Only code 600000 is passed on as a token; any other code in a success result
                    // is just logged. A parse exception becomes a failure whose message is the
                    // exception text.
                    if (TextUtils.equals("600000", tokenRet.getCode())) {
                        String token = tokenRet.getToken();
                        onAuthSuccess(token);
                    }
                } catch (Exception e) {
                    onSignInFailure(-1, e.toString());
                }
            }

            @Override
            public void onTokenFailed(final String result) {
                log("PhoneAuthAccount#showPhoneAuthPageFailure = " + result);
                onSignInFailure(-1, result);
            }
        });

        // A click reported with code 700000 is handled as a cancel; every other click code is
        // ignored.
        mAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonString) {
                if (TextUtils.equals(code, "700000")) {
                    log("一键绑定取消");
                    onAuthCancel();
                }
            }
        });

        mAuthHelper.getLoginToken(activity, 5000);
    }

    private void onAuthSuccess(String token) {
        if (mAuthCallback == null) {
            return;
        }
        mAuthCallback.onTokenSuccess(token, null);
    }

    /**
     * type is the sign-in type sent by the custom layout's phone or account item. Without a
     * callback the page is also left open, because dismiss is skipped.
     */
    private void onSwitchSignIn(int type) {
        log("登录方式切换：type = " + type);
        if (mAuthCallback == null) {
            return;
        }
        mAuthCallback.onSignInSwitch(type);
        this.dismiss();
    }

    /**
     * As with a switch, the page is dismissed only when a callback is present.
     */
    private void onAuthCancel() {
        if (mAuthCallback == null) {
            return;
        }
        mAuthCallback.onAuthCancel();
        this.dismiss();
    }

    /**
     * message is parsed as TokenRet JSON. After 100 on the main handler, code 700000 becomes a
     * cancel, while a null parse or any other code only hides the loading indicator.
     */
    private void onSignInFailure(int code, final String message) {
        log("onSignInFailure = " + message);
        final TokenRet tokenRet = TokenRet.fromJson(message);
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tokenRet == null) {
                    hideLoginLoading();
                    return;
                }
                if (TextUtils.equals(tokenRet.getCode(), "700000")) {
                    // 取消登录
                    onAuthCancel();
                } else {
                    hideLoginLoading();
                }
            }
        }, 100);
    }

    /**
     * Listeners are cleared before quitting the page, so results that arrive afterwards are no
     * longer routed to this class's handlers.
     */
    public void dismiss() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mAuthHelper.setUIClickListener(null);
                mAuthHelper.setAuthListener(null);
                mAuthHelper.quitLoginPage();
            }
        });
    }

    public void hideLoginLoading() {
        mMainHandler.post(() -> mAuthHelper.hideLoginLoading());
    }

    private void showToast(String s) {
        mMainHandler.post(() -> Toast.makeText(mAppContext, s, Toast.LENGTH_SHORT).show());
    }

    private void log(String msg) {
        Log.e("AliyunPhoneAuth", msg);
    }

    /**
     * The instance is created when getInstance first touches this holder, and class initialization
     * makes that happen once.
     */
    static class SingletonHolder {
        static AliyunPhoneAuth instance = new AliyunPhoneAuth();
    }
}
