// Stand-in for the LD SDK's entry point (com.ld.sdk.LdSdkManger), a sign-in and billing service.
// Plain, no network: init keeps the game's LD ids (code 0, or 1 without an app secret); the login
// view goes through LoginController, so LoginResultListener answers it; the user is the signed-in
// session; the charge view answers unpaid (cancel, code 2) unless a test's own call sets it to pay;
// enterGame, the exit view and the id-card check succeed; pause and the float view are logged.
package com.ld.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.IdCardCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.ResultCallBack;
import com.ld.sdk.account.entry.info.Session;

import java.time.LocalDate;
import java.time.Period;

public class LdSdkManger {
    private static final String TAG = "LdSdk";

    private static LdSdkManger instance;

    private static boolean paidForTests;

    private final LoginController controller = new LoginController();

    private String appSecret;

    public static synchronized LdSdkManger getInstance() {
        if (instance == null)
            instance = new LdSdkManger();
        return instance;
    }

    /** For tests only: lets the charge view answer paid. */
    public static void setPaidForTests(boolean paid) {
        paidForTests = paid;
    }

    public void init(Activity activity, LdInfo info, ResultCallBack callBack) {
        appSecret = info.appSecret;
        if (TextUtils.isEmpty(appSecret)) {
            callBack.callback(1, "缺少 appSecret");
            return;
        }
        AccountApiImpl.getInstance().init(info.gameId, info.channel, info.sunChannel);
        controller.gameId = info.gameId;
        controller.channelId = info.channel;
        callBack.callback(0, "初始化成功");
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void showLoginView(Activity activity, LoginCallBack callBack) {
        controller.showLogin(activity, callBack);
    }

    public LdUserInfo getUserInfo() {
        LdUserInfo user = new LdUserInfo();
        Session session = controller.session;
        if (session != null) {
            user.uid = session.sessionId;
            user.username = session.userName;
            user.nickName = session.nickName;
            user.phoneNumber = session.phoneNumber;
            user.email = session.email;
            user.realName = session.realName;
            user.birthday = session.birthday;
            user.isAuthenticated = session.isAuthenticated;
        }
        return user;
    }

    public void enterGame(Activity activity, LdGameInfo info, ResultCallBack callBack) {
        Log.i(TAG, "enter game: uid " + info.uid + ", server " + info.serverId + " " + info.serverName
                + ", role " + info.roleId + " " + info.roleName + ", level " + info.level);
        callBack.callback(0, "进入游戏成功");
    }

    public void showChargeView(Activity activity, LdPayInfo info, PayCallback callBack) {
        String uid = getUserInfo().uid;
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        Log.i(TAG, "charge view: order " + info.orderId + ", " + info.amount + " fen for " + info.productName);
        if (paidForTests) {
            callBack.callback(0, uid, "LD" + System.currentTimeMillis(), timeStamp, "支付成功");
        } else {
            callBack.callback(2, uid, "", timeStamp, "支付已取消");
        }
    }

    public void showExitView(Activity activity, ResultCallBack callBack) {
        Log.i(TAG, "exit view shown");
        callBack.callback(0, "退出游戏");
    }

    public void verifyIdCard(boolean showDialog, IdCardCallBack callBack) {
        String birthday = getUserInfo().birthday;
        boolean adult = !TextUtils.isEmpty(birthday)
                && Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears() >= 18;
        callBack.callback(1, birthday, adult);
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "pause: float view hidden on " + activity.getClass().getSimpleName());
    }

    public void showFloatView(Activity activity) {
        Log.i(TAG, "float view shown on " + activity.getClass().getSimpleName());
    }
}
