package com.ld.sdk;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.listener.RequestListener;

class LoginDialogListener implements RequestListener {
    final LoginController owner;

    final Dialog dialog;

    final Activity activity;

    final boolean retry;

    final LoginCallBack loginCallBack;

    LoginDialogListener(LoginController paramLoginController, Dialog paramDialog, Activity paramActivity, boolean paramBoolean, LoginCallBack paramLoginCallBack) {
        this.owner = paramLoginController;
        this.dialog = paramDialog;
        this.activity = paramActivity;
        this.retry = paramBoolean;
        this.loginCallBack = paramLoginCallBack;
    }

    @Override
    public void callback(int paramInt, String paramString) {
        this.dialog.dismiss();
        if (paramInt == 1000) {
            LoginController.doLogin(this.owner, this.activity, this.retry, this.loginCallBack);
        } else {
            this.loginCallBack.callback(1, null, null, null, "初始化异常, 无法登陆");
        }
    }
}
