/*
 * Decides what to do once LoginEngine returns login plugin info, after the first login activity
 * failed to resolve. Both branches retarget the intent to a second package's LoginActivity.
 * Launching goes through LoginManager.startLoginActivity, while a missing or outdated app leads to
 * LoginManager.showLoginDialog with the download URL.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.listener.LDQInfoListener;
import com.ld.sdk.common.util.LdToastUitl;

class PluginInfoListener implements LDQInfoListener {
    final LoginManager manager;

    final Intent intent;

    final Activity activity;

    final String uid;

    final String token;

    PluginInfoListener(LoginManager manager, Intent intent, Activity activity, String uid, String token) {
        this.manager = manager;
        this.intent = intent;
        this.activity = activity;
        this.uid = uid;
        this.token = token;
    }

    @Override
    public void callback(LDQInfoResult info) {
        // With info code 1, a missing app opens the download dialog, and isUpdate 1 compares the
        // installed versionCode with version_code: e.g. 5 against 6 opens the update dialog, 6
        // against 6 launches.
        if (info.code == 1) {
            this.intent.setClassName("com.ld.phonestore", "com.android.accountmanager.LoginActivity");
            if (this.activity.getPackageManager().resolveActivity(this.intent, 0) == null) {
                this.manager.showLoginDialog(info.download_url, false);
            } else if (info.isUpdate == 1) {
                for (PackageInfo packageInfo : this.activity.getPackageManager().getInstalledPackages(0)) {
                    if (packageInfo.packageName.equals("com.ld.phonestore")) {
                        if (packageInfo.versionCode < info.version_code) {
                            this.manager.showLoginDialog(info.download_url, true);
                        } else {
                            LoginManager.startLoginActivity(this.manager, this.intent, this.uid, this.token);
                        }
                        // The loop stops at the first match; if the package resolves but is not in
                        // the installed list, nothing is launched or shown.
                        return;
                    }
                }
            } else {
                LoginManager.startLoginActivity(this.manager, this.intent, this.uid, this.token);
            }
        } else {
            // For any other info code, the app is launched if it resolves; otherwise only a toast
            // is shown, with no download offer.
            this.intent.setClassName("com.ld.phonestore", "com.android.accountmanager.LoginActivity");
            if (this.activity.getPackageManager().resolveActivity(this.intent, 0) != null) {
                LoginManager.startLoginActivity(this.manager, this.intent, this.uid, this.token);
            } else {
                LdToastUitl.ToastMessage(this.activity, "获取登录插件信息失败！");
            }
        }
    }
}
