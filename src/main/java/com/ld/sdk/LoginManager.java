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
    private static LoginManager instance;

    boolean launching;

    private Activity activity;

    private boolean autoLogin;

    private View.OnClickListener clickListener;

    private String loginType;

    private boolean bindMode;

    private PluginDownloadDialog loadingDialog;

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

    public void relogin() {
        if (!this.autoLogin) {
            login(this.activity, this.loginType, this.clickListener);
        } else {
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

    public void login(Activity paramActivity, String paramString1, String paramString2, String paramString3) {
        startLogin(paramActivity, paramString1, paramString2, paramString3, this.clickListener);
    }

    public void login(Activity paramActivity, String paramString, View.OnClickListener paramOnClickListener) {
        startLogin(paramActivity, paramString, "", "", paramOnClickListener);
    }

    public void startLogin(Activity paramActivity, String paramString1, String paramString2, String paramString3, View.OnClickListener paramOnClickListener) {
        try {
            this.activity = paramActivity;
            this.loginType = paramString1;
            this.clickListener = paramOnClickListener;
            if (paramString1.equals("qq") || paramString1.equals("wx")) {
                String str1 = paramString1.equals("qq") ? "qq_login" : "wechat_login";
                String str2 = paramString1.equals("qq") ? "QQ登录" : "微信登录";
                this.tipId = EventTracker.getInstance().startEvent(str1, str2);
            }
            Intent intent = new Intent();
            intent.setClassName("com.android.flysilkworm", "com.android.accountmanager.LoginActivity");
            if (paramActivity.getPackageManager().resolveActivity(intent, 0) != null) {
                launchLoginActivity(intent, paramString2, paramString3);
            } else {
                LoginEngine.getEngine().queryPluginInfo(new PluginInfoListener(this, intent, paramActivity, paramString2, paramString3));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            onLoginFailed("登录失败");
        }
    }

    final void showLoginDialog(String paramString, boolean paramBoolean) {
        if (this.loginType.equals("auto_login") && this.clickListener != null) {
            this.autoLogin = true;
            View view = new View(this.activity);
            view.setTag(Integer.valueOf(104));
            view.setOnClickListener(this.clickListener);
            view.performClick();
        }
        if (this.loadingDialog == null || !this.loadingDialog.isShowing()) {
            this.loadingDialog = new PluginDownloadDialog(this.activity);
            this.loadingDialog.showDownload(this.activity, this.loginType, paramString, paramBoolean);
        }
    }

    private void launchLoginActivity(Intent paramIntent, String paramString1, String paramString2) {
        if (this.launching) {
            if (this.activity != null && !this.activity.isFinishing() && !this.activity.isDestroyed())
                LdToastUitl.ToastMessage(this.activity, "正在启动，请勿重复点击");
            return;
        }
        this.launching = true;
        (new Handler()).postDelayed(new LaunchResetRunnable(this), 2000L);
        this.bindMode = false;
        if (paramString1 != null && !paramString1.equals("")) {
            paramIntent.putExtra("isBind", true);
            paramIntent.putExtra("uid", paramString1);
            paramIntent.putExtra("token", paramString2);
            this.bindMode = true;
        }
        paramIntent.putExtra("login_type", this.loginType);
        paramIntent.putExtra("game_id", AccountApiImpl.getInstance().getGameId());
        paramIntent.putExtra("channel_id", AccountApiImpl.getInstance().getChannelId());
        paramIntent.putExtra("sun_channel_id", AccountApiImpl.getInstance().getSunChannelId());
        paramIntent.putExtra("appSecret", LdSdkManger.getInstance().getAppSecret());
        paramIntent.putExtra("packageName", this.activity.getPackageName());
        paramIntent.putExtra("isNew", true);
        paramIntent.setPackage(this.activity.getPackageName());
        this.activity.startActivityForResult(paramIntent, 1123);
        if (this.loadingDialog != null && this.loadingDialog.isShowing())
            this.loadingDialog.dismiss();
    }

    public void onActivityResult(Intent paramIntent) {
        try {
            if (this.bindMode)
                return;
            this.launching = false;
            int i = paramIntent.getIntExtra("code", -2);
            String str1 = paramIntent.getStringExtra("desc");
            String str2 = paramIntent.getStringExtra("secretKey");
            paramIntent.getStringExtra("login_type");
            String str4 = paramIntent.getStringExtra("result");
            boolean bool = paramIntent.getBooleanExtra("isNewVersion", false);
            if ((i == 1 || i == 0) && !bool) {
                new PluginUpdateDialog(this.activity);
                return;
            }
            if (i == 1 || i == 0) {
                if (str2 != null && !str2.equals(""))
                    str4 = CipherUtil.decrypt(CipherUtil.decrypt(str4, CipherUtil.DEFAULT_KEY), str2);
                LoginEngine.getEngine().loginWithToken(str4, this.loginType, this.tipId);
            } else if (i == -1) {
                onLoginFailed(str1);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            onLoginFailed("登录失败");
        }
    }

    private void onLoginFailed(String paramString) {
        EventTracker.getInstance().reportFailure(this.activity, this.tipId, paramString);
        if (this.clickListener != null) {
            View view = new View(this.activity);
            view.setTag(Integer.valueOf(11));
            view.setOnClickListener(this.clickListener);
            view.performClick();
            LdToastUitl.ToastMessage(this.activity, paramString);
        }
    }
}
