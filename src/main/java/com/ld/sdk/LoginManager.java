/*
 * Drives a login that runs in an external login activity and keeps the state of the latest attempt
 * in one shared instance. startLogin records the activity, type and click listener, then launches
 * the activity when it resolves, or asks LoginEngine for plugin info and lets PluginInfoListener
 * choose between launching and a download or update dialog. onActivityResult decrypts the returned
 * token when needed and hands it to LoginEngine.loginWithToken. Failures go to EventTracker and
 * the stored click listener. relogin replays the stored state, so a login call must come first.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.ui.dlg.PluginDownloadDialog;
import com.ld.sdk.account.ui.dlg.PluginUpdateDialog;
import com.ld.sdk.common.util.CipherUtil;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.event.EventTracker;

public class LoginManager {
    /**
     * Created lazily by the synchronized getInstance, so all callers share the stored activity,
     * type and listener.
     */
    private static LoginManager instance;

    /**
     * Set while a launch is in flight to block a second one; cleared by onActivityResult outside
     * bind mode.
     */
    boolean launching;

    private Activity activity;

    private boolean autoLogin;

    private View.OnClickListener clickListener;

    private String loginType;

    /**
     * True when the last launch carried a uid; onActivityResult then ignores the result.
     */
    private boolean bindMode;

    private PluginDownloadDialog loadingDialog;

    /**
     * Event id from EventTracker.startEvent, set only for qq and wx logins and reused when a
     * failure is reported.
     */
    private int tipId;

    // Lets the plugin info listener start the login activity.
    static void startLoginActivity(LoginManager manager, Intent intent, String uid, String token) {
        manager.launchLoginActivity(intent, uid, token);
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null)
            instance = new LoginManager();
        return instance;
    }

    /**
     * Without auto-login this repeats the last login call, relying on an earlier call having
     * stored the activity.
     */
    public void relogin() {
        if (!this.autoLogin) {
            login(this.activity, this.loginType, this.clickListener);
        } else {
            // The saved session's auto-login flag is cleared and saved before a type is chosen:
            // loginWay 3 picks qq, while any other way, or no saved session, falls through to wx.
            Session session = AccountFileSystem.getInstance().autoLoadUser(this.activity);
            if (session != null) {
                session.autoLogin = 0;
                AccountFileSystem.getInstance().syncSaveUserData(this.activity, session);
                if (session.loginWay == 3) {
                    login(this.activity, "qq", this.clickListener);
                    return;
                }
            }
            login(this.activity, "wx", this.clickListener);
        }
    }

    public void login(Activity activity, String loginType, String uid, String token) {
        startLogin(activity, loginType, uid, token, this.clickListener);
    }

    public void login(Activity activity, String loginType, View.OnClickListener clickListener) {
        startLogin(activity, loginType, "", "", clickListener);
    }

    /**
     * Any exception, including a null loginType or activity, is caught below and reported through
     * onLoginFailed with a generic message.
     */
    public void startLogin(Activity activity, String loginType, String uid, String token, View.OnClickListener clickListener) {
        try {
            this.activity = activity;
            this.loginType = loginType;
            this.clickListener = clickListener;
            if (loginType.equals("qq") || loginType.equals("wx")) {
                String eventId = loginType.equals("qq") ? "qq_login" : "wechat_login";
                String eventName = loginType.equals("qq") ? "QQ登录" : "微信登录";
                this.tipId = EventTracker.getInstance().startEvent(eventId, eventName);
            }
            Intent intent = new Intent();
            intent.setClassName("com.android.flysilkworm", "com.android.accountmanager.LoginActivity");
            // The first package's login activity is launched at once when the system resolves it;
            // otherwise the plugin info reply decides what happens.
            if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
                launchLoginActivity(intent, uid, token);
            } else {
                LoginEngine.getEngine().queryPluginInfo(new PluginInfoListener(this, intent, activity, uid, token));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            onLoginFailed("登录失败");
        }
    }

    /**
     * Called by PluginInfoListener when the login app is missing or too old. For an auto_login
     * attempt with a listener, autoLogin is turned on so relogin later takes the saved-session
     * path, and the listener gets a view tagged 104.
     */
    final void showLoginDialog(String downloadUrl, boolean update) {
        if (this.loginType.equals("auto_login") && this.clickListener != null) {
            this.autoLogin = true;
            View view = new View(this.activity);
            view.setTag(104);
            view.setOnClickListener(this.clickListener);
            view.performClick();
        }
        // A download dialog is created only when none is showing, so repeated calls do not stack
        // dialogs.
        if (this.loadingDialog == null || !this.loadingDialog.isShowing()) {
            this.loadingDialog = new PluginDownloadDialog(this.activity);
            this.loadingDialog.showDownload(this.activity, this.loginType, downloadUrl, update);
        }
    }

    private void launchLoginActivity(Intent intent, String uid, String token) {
        // A second launch while one is in flight only shows a toast, and only if the activity is
        // still alive.
        if (this.launching) {
            if (this.activity != null && !this.activity.isFinishing() && !this.activity.isDestroyed())
                LdToastUitl.ToastMessage(this.activity, "正在启动，请勿重复点击");
            return;
        }
        this.launching = true;
        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one; the runnable fires 2000 ms later.
        new Handler().postDelayed(new LaunchResetRunnable(this), 2000L);
        this.bindMode = false;
        // A non-empty uid switches to bind mode and passes uid and token along; bindMode is reset
        // first so an earlier bind does not linger.
        if (uid != null && !uid.equals("")) {
            intent.putExtra("isBind", true);
            intent.putExtra("uid", uid);
            intent.putExtra("token", token);
            this.bindMode = true;
        }
        intent.putExtra("login_type", this.loginType);
        intent.putExtra("game_id", AccountApiImpl.getInstance().getGameId());
        intent.putExtra("channel_id", AccountApiImpl.getInstance().getChannelId());
        intent.putExtra("sun_channel_id", AccountApiImpl.getInstance().getSunChannelId());
        intent.putExtra("appSecret", LdSdkManger.getInstance().getAppSecret());
        intent.putExtra("packageName", this.activity.getPackageName());
        intent.putExtra("isNew", true);
        intent.setPackage(this.activity.getPackageName());
        this.activity.startActivityForResult(intent, 1123);
        if (this.loadingDialog != null && this.loadingDialog.isShowing())
            this.loadingDialog.dismiss();
    }

    public void onActivityResult(Intent data) {
        try {
            // A bind-mode launch returns here without reading the data and without clearing
            // launching.
            if (this.bindMode)
                return;
            this.launching = false;
            // A missing code reads as -2, which matches no branch below, so that result is
            // dropped; a null data Intent throws and is reported as a failure.
            int code = data.getIntExtra("code", -2);
            String desc = data.getStringExtra("desc");
            String secretKey = data.getStringExtra("secretKey");
            String result = data.getStringExtra("result");
            boolean isNewVersion = data.getBooleanExtra("isNewVersion", false);
            // Codes 0 and 1 are only used when isNewVersion is true; otherwise an update dialog is
            // created and the token is ignored.
            if ((code == 1 || code == 0) && !isNewVersion) {
                new PluginUpdateDialog(this.activity);
                return;
            }
            if (code == 1 || code == 0) {
                // With a non-empty secretKey, result is decrypted twice, first with
                // CipherUtil.DEFAULT_KEY and then with secretKey; without one it passes on as
                // received.
                if (secretKey != null && !secretKey.equals(""))
                    result = CipherUtil.decrypt(CipherUtil.decrypt(result, CipherUtil.DEFAULT_KEY), secretKey);
                LoginEngine.getEngine().loginWithToken(result, this.loginType, this.tipId);
            } else if (code == -1) {
                onLoginFailed(desc);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            onLoginFailed("登录失败");
        }
    }

    /**
     * Reports with the current tipId, which can be left from an earlier qq or wx attempt; the
     * listener gets a view tagged 11 and the toast shows only when a listener exists.
     */
    private void onLoginFailed(String message) {
        EventTracker.getInstance().reportFailure(this.activity, this.tipId, message);
        if (this.clickListener != null) {
            View view = new View(this.activity);
            view.setTag(11);
            view.setOnClickListener(this.clickListener);
            view.performClick();
            LdToastUitl.ToastMessage(this.activity, message);
        }
    }
}
