/*
 * Handles the reply to a request made before a login. The dialog is closed whatever the outcome.
 * Code 1000 restarts the login through LoginController.doLogin with the same activity, retry flag
 * and callback. Any other code reports result 1 and a fixed message to the callback, with null
 * session fields.
 */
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

    LoginDialogListener(LoginController owner, Dialog dialog, Activity activity, boolean retry, LoginCallBack loginCallBack) {
        this.owner = owner;
        this.dialog = dialog;
        this.activity = activity;
        this.retry = retry;
        this.loginCallBack = loginCallBack;
    }

    @Override
    public void callback(int code, String message) {
        this.dialog.dismiss();
        if (code == 1000) {
            LoginController.doLogin(this.owner, this.activity, this.retry, this.loginCallBack);
        } else {
            this.loginCallBack.callback(1, null, null, null, "初始化异常, 无法登陆");
        }
    }
}
