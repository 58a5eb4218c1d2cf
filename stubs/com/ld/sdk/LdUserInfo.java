// Stand-in for the LD SDK's signed-in user (com.ld.sdk.LdUserInfo).
package com.ld.sdk;

public class LdUserInfo {
    public String uid;
    public String username;
    public String nickName;
    public String phoneNumber;
    public String email;
    public String realName;
    public String birthday;
    public boolean isAuthenticated;
}
