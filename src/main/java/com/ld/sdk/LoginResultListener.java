/*
 * Maps a login code and session onto the LoginCallBack. Codes 1001 to 1004, 2 and 3 clear the
 * controller's session and pass the code through with empty fields, as does a missing session.
 * With a session, codes 1000 and 3002 become 0 and go through LoginController.handleSession, other
 * codes are reported directly, and both paths start keep-alive.
 */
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

    LoginResultListener(LoginController owner, LoginCallBack loginCallBack, Activity activity) {
        this.owner = owner;
        this.loginCallBack = loginCallBack;
        this.activity = activity;
    }

    @Override
    public void callback(int code, String message, Session session) {
        int result;
        if (code != 1001 && code != 1002 && code != 1003 && code != 1004 && code != 3 && code != 2) {
            if (session != null) {
                // For example 1000 and 3002 give 0, 2001 gives 1 since any code above 1000
                // collapses to 1, and 500 or -1 stay as they are; code 0 also takes the
                // handleSession path but does not save auto-login.
                if (code == 1000 || code == 3002) {
                    result = 0;
                } else {
                    result = code;
                    if (code > 1000)
                        result = 1;
                }
                if (code == 1000)
                    LoginEngine.getEngine().saveAutoLogin(this.activity, true);
                if (result != 0) {
                    this.owner.saveUserName(this.activity, session.userName);
                    this.loginCallBack.callback(result, session.sessionId, session.timestamp, session.sign, message);
                } else {
                    LdReportDataMgr.getInstance().onLogin();
                    LoginController.handleSession(this.owner, this.activity, new LoginSessionHandler(this, session, message, result));
                }
                AccountApiImpl.getInstance().startKeepAlive(this.owner.gameId, this.owner.channelId);
            } else {
                this.loginCallBack.callback(code, "", "", "", message);
            }
        } else {
            this.owner.clearSession();
            this.loginCallBack.callback(code, "", "", "", message);
        }
    }
}
