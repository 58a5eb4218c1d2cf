// Stand-in for the LD SDK's login engine (com.ld.sdk.LoginEngine). Plain, no network: login signs in
// the device's LD account (kept by AccountFileSystem, made on first use); loginWithToken signs in the
// account the LD account app answered with (JSON: uid, username, nickName, phoneNumber, email,
// realName, birthday, isAuthenticated). A sign-in stamps the session with the time (seconds) and
// sign = MD5(uid + timestamp + appSecret), and reports 1000 to the login listener. With no plugin
// server, the plugin-info query answers code 0.
package com.ld.sdk;

import android.app.Activity;
import android.util.Log;

import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LDQInfoListener;
import com.ld.sdk.account.listener.LoginListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class LoginEngine {
    private static LoginEngine engine;

    private LoginListener listener;

    private Session session;

    public static synchronized LoginEngine getEngine() {
        if (engine == null)
            engine = new LoginEngine();
        return engine;
    }

    void login(Activity activity, LoginListener listener) {
        this.listener = listener;
        Session account = AccountFileSystem.getInstance().autoLoadUser(activity);
        if (account == null) {
            account = new Session();
            account.sessionId = String.valueOf(100000000 + new SecureRandom().nextInt(900000000));
            account.userName = "ld" + account.sessionId;
        }
        signIn(account);
    }

    public void queryPluginInfo(LDQInfoListener listener) {
        LDQInfoResult result = new LDQInfoResult();
        result.code = 0;
        listener.callback(result);
    }

    public void loginWithToken(String result, String loginType, int tipId) throws JSONException {
        Session account = Session.fromJson(new JSONObject(result));
        account.loginWay = "qq".equals(loginType) ? 3 : 0;
        Log.i("LdSdk", "login with token: type " + loginType + ", event " + tipId + ", uid " + account.sessionId);
        signIn(account);
    }

    public void saveAutoLogin(Activity activity, boolean autoLogin) {
        session.autoLogin = autoLogin ? 1 : 0;
        AccountFileSystem.getInstance().syncSaveUserData(activity, session);
    }

    private void signIn(Session account) {
        account.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        account.sign = md5(account.sessionId + account.timestamp + LdSdkManger.getInstance().getAppSecret());
        session = account;
        if (listener != null) {
            listener.callback(1000, "登录成功", account);
        } else {
            Log.i("LdSdk", "signed in " + account.sessionId + ", no login listener");
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
