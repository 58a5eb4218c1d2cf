// Stand-in for the LD SDK's signed-in session (com.ld.sdk.account.entry.info.Session): the account
// (sessionId is its uid), the sign-in's timestamp and sign, auto-login flag and login way (3 = QQ).
package com.ld.sdk.account.entry.info;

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
}
