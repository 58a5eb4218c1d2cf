// Stand-in for the LD SDK's account store (com.ld.sdk.account.api.AccountFileSystem): keeps the
// device's LD account as JSON in the app's shared preferences.
package com.ld.sdk.account.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.ld.sdk.account.entry.info.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountFileSystem {
    private static AccountFileSystem instance;

    public static synchronized AccountFileSystem getInstance() {
        if (instance == null)
            instance = new AccountFileSystem();
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ld_account", Context.MODE_PRIVATE);
    }

    public Session autoLoadUser(Context context) {
        String saved = prefs(context).getString("user", null);
        if (saved == null)
            return null;
        try {
            JSONObject json = new JSONObject(saved);
            Session session = Session.fromJson(json);
            session.autoLogin = json.optInt("autoLogin");
            session.loginWay = json.optInt("loginWay");
            return session;
        } catch (JSONException e) {
            return null;
        }
    }

    public void syncSaveUserData(Context context, Session session) {
        try {
            JSONObject json = new JSONObject()
                    .put("uid", session.sessionId)
                    .put("username", session.userName)
                    .put("nickName", session.nickName)
                    .put("phoneNumber", session.phoneNumber)
                    .put("email", session.email)
                    .put("realName", session.realName)
                    .put("birthday", session.birthday)
                    .put("isAuthenticated", session.isAuthenticated)
                    .put("autoLogin", session.autoLogin)
                    .put("loginWay", session.loginWay);
            prefs(context).edit().putString("user", json.toString()).commit();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
