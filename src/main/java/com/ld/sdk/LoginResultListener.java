package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;

class LoginResultListener implements LoginListener {
    final LoginController owner;

    final LoginCallBack loginCallBack;

    final Activity activity;

    LoginResultListener(LoginController paramLoginController, LoginCallBack paramLoginCallBack, Activity paramActivity) {
        this.owner = paramLoginController;
        this.loginCallBack = paramLoginCallBack;
        this.activity = paramActivity;
    }

    @Override
    public void callback(int paramInt, String paramString, Session paramSession) {
        int i;
        if (paramInt != 1001 && paramInt != 1002 && paramInt != 1003 && paramInt != 1004 && paramInt != 3 && paramInt != 2) {
            if (paramSession != null) {
                if (paramInt == 1000 || paramInt == 3002) {
                    i = 0;
                } else {
                    i = paramInt;
                    if (paramInt > 1000)
                        i = 1;
                }
                if (paramInt == 1000)
                    LoginEngine.getEngine().saveAutoLogin(this.activity, true);
                if (i != 0) {
                    this.owner.saveUserName(this.activity, paramSession.userName);
                    this.loginCallBack.callback(i, paramSession.sessionId, paramSession.timestamp, paramSession.sign, paramString);
                } else {
                    LdReportDataMgr.getInstance().onLogin();
                    LoginController.handleSession(this.owner, this.activity, new LoginSessionHandler(this, paramSession, paramString, i));
                }
                AccountApiImpl.getInstance().startKeepAlive(this.owner.gameId, this.owner.channelId);
            } else {
                this.loginCallBack.callback(paramInt, "", "", "", paramString);
            }
        } else {
            this.owner.clearSession();
            this.loginCallBack.callback(paramInt, "", "", "", paramString);
        }
    }
}
