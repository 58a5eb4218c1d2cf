// Stand-in for the LD SDK's login controller (com.ld.sdk.LoginController). Plain: its init check runs
// behind a bare "initialising" dialog and reports to a LoginDialogListener; its login signs in the
// device's LD account through LoginEngine and reports to a LoginResultListener; it keeps the
// signed-in session until cleared.
package com.ld.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.RequestListener;

public class LoginController {
    String gameId;

    String channelId;

    Session session;

    void showLogin(Activity activity, LoginCallBack callBack) {
        Dialog dialog = new Dialog(activity);
        dialog.setTitle("正在初始化");
        dialog.show();
        RequestListener listener = new LoginDialogListener(this, dialog, activity, false, callBack);
        if (TextUtils.isEmpty(LdSdkManger.getInstance().getAppSecret())) {
            listener.callback(1, "未初始化");
        } else {
            listener.callback(1000, "初始化成功");
        }
    }

    static void doLogin(LoginController owner, Activity activity, boolean retry, LoginCallBack callBack) {
        LoginEngine.getEngine().login(activity, new LoginResultListener(owner, callBack, activity));
    }

    static void handleSession(LoginController owner, Activity activity, Runnable handler) {
        activity.runOnUiThread(handler);
    }

    void saveUserName(Context context, String userName) {
        context.getSharedPreferences("ld_account", Context.MODE_PRIVATE).edit().putString("last_user_name", userName).apply();
    }

    void clearSession() {
        session = null;
    }
}
