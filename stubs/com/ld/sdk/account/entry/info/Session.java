// Stand-in for the LD SDK's signed-in session (com.ld.sdk.account.entry.info.Session): the account
// (sessionId is its uid), the sign-in's timestamp and sign, auto-login flag and login way (3 = QQ).
package com.ld.sdk.account.entry.info;

import org.json.JSONException;
import org.json.JSONObject;

public class Session {
    public String sessionId;
    public String userName;
    public String nickName;
    public String phoneNumber;
    public String email;
    public String realName;
    public String birthday;
    public boolean isAuthenticated;
    public String timestamp;
    public String sign;
    public int autoLogin;
    public int loginWay;

    /** The account as the LD account app and the account store give it. */
    public static Session fromJson(JSONObject json) throws JSONException {
        Session session = new Session();
        session.sessionId = json.getString("uid");
        session.userName = json.optString("username");
        session.nickName = json.optString("nickName");
        session.phoneNumber = json.optString("phoneNumber");
        session.email = json.optString("email");
        session.realName = json.optString("realName");
        session.birthday = json.optString("birthday");
        session.isAuthenticated = json.optBoolean("isAuthenticated");
        return session;
    }
}
