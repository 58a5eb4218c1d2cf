/*
 * Robolectric tests of the login SDK. Each test calls init with a game id, channel and secret. The
 * tests check how LoginResultListener maps channel codes to LoginCallBack answers, how a failed
 * init blocks login, how PluginInfoListener chooses between a download dialog, an update dialog
 * and launching the account app, and how activity results from that app are answered. Answers are
 * kept as pipe-joined strings so that one equality check covers every field.
 */
package com.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.ui.dlg.PluginDownloadDialog;
import com.ld.sdk.account.ui.dlg.PluginUpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LdLoginTest {
    private Activity activity;
    private final List<String> answers = new ArrayList<>();
    /**
     * Joins all five fields with "|", so a null field shows as the text null and an empty one as
     * nothing.
     */
    private final LoginCallBack callBack = (code, uid, timeStamp, sign, desc) ->
            answers.add(code + "|" + uid + "|" + timeStamp + "|" + sign + "|" + desc);

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void init(String appSecret) {
        LdInfo info = new LdInfo();
        info.gameId = "10086";
        info.channel = "2001";
        info.appSecret = appSecret;
        // The init callback also writes into answers, which is why tests either clear the list or
        // read index 0 for it.
        LdSdkManger.getInstance().init(activity, info, (code, desc) -> answers.add("init " + code));
    }

    private static Session session(String uid) {
        Session session = new Session();
        session.sessionId = uid;
        session.userName = "name" + uid;
        // A fixed timestamp, so the expected answer strings can spell it out.
        session.timestamp = "1700000000";
        session.sign = "sign" + uid;
        return session;
    }

    @Test
    public void channelLoginAnswersThroughLoginResultListenerCodes() {
        init("secret");
        LoginController owner = new LoginController();
        LoginResultListener listener = new LoginResultListener(owner, callBack, activity);
        // Drops the init answer so the indexes line up with the three callbacks below.
        answers.clear();
        // Code 1005 answers as 1, and 3002 answers as 0 and stores the session on the owner. Any
        // other code, such as 5, passes through unchanged; with a null session, the uid, time and
        // sign fields come out empty.
        listener.callback(1005, "密码错误", session("7"));
        listener.callback(3002, "ok", session("8"));
        listener.callback(5, "其他", null);
        assertEquals("1|7|1700000000|sign7|密码错误", answers.get(0));
        assertEquals("0|8|1700000000|sign8|ok", answers.get(1));
        assertEquals("5||||其他", answers.get(2));
        // The code 5 call after the 3002 one leaves the stored session in place.
        assertEquals("8", owner.session.sessionId);

        // Each of these codes clears the stored session and answers its own code with empty
        // fields, even though a session is passed.
        for (int code : new int[]{2, 3, 1001, 1002, 1003, 1004}) {
            owner.session = session("9");
            answers.clear();
            listener.callback(code, "logout", session("9"));
            assertNull(owner.session);
            assertEquals(code + "||||logout", answers.get(0));
        }
    }

    @Test
    public void failedInitCheckAnswersLoginFailure() {
        // An empty secret makes init answer with code 1.
        init("");
        LdSdkManger.getInstance().showLoginView(activity, callBack);
        assertEquals("init 1", answers.get(0));
        // Login then fails at once with code 1 and null fields instead of opening the login view,
        // and any dialog is left closed.
        assertEquals("1|null|null|null|初始化异常, 无法登陆", answers.get(1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pluginInfoShowsDownloadDialogLaunchesOrToasts() {
        init("secret");
        LoginManager manager = LoginManager.getInstance();
        // Before any plugin info is supplied, login ends in a failure toast.
        manager.login(activity, "wx", null);
        assertEquals("获取登录插件信息失败！", ShadowToast.getTextOfLatestToast());

        LDQInfoResult info = new LDQInfoResult();
        info.code = 1;
        info.download_url = "http://127.0.0.1/ld.apk";
        new PluginInfoListener(manager, new Intent(), activity, "", "").callback(info);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PluginDownloadDialog && dialog.isShowing());
        dialog.dismiss();

        // Registers the account app's login activity so that it counts as installed for the next
        // two cases.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.ld.phonestore", "com.android.accountmanager.LoginActivity"));
        // With the app installed and an update flagged, a new dialog opens and nothing is
        // launched.
        info.isUpdate = 1;
        info.version_code = 5;
        new PluginInfoListener(manager, new Intent(), activity, "", "").callback(info);
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        info.isUpdate = 0;
        new PluginInfoListener(manager, new Intent(), activity, "", "").callback(info);
        // Without the update flag, the app is launched for a result, carrying the game id and
        // secret given to init.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.ld.phonestore", started.getComponent().getPackageName());
        assertEquals("10086", started.getStringExtra("game_id"));
        assertEquals("secret", started.getStringExtra("appSecret"));

        // A second login right after a launch is refused with a toast; after 2 s of idling, the
        // launch goes through again.
        manager.login(activity, "wx", null);
        assertEquals("正在启动，请勿重复点击", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        manager.login(activity, "wx", null);
        assertTrue(shadowOf(activity).getNextStartedActivityForResult() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void accountAppAnswerSignsInOrReportsFailure() {
        init("secret");
        LdSdkManger.getInstance().showLoginView(activity, callBack);
        List<Object> clicks = new ArrayList<>();
        LoginManager manager = LoginManager.getInstance();
        manager.login(activity, "qq", v -> clicks.add(v.getTag()));
        answers.clear();

        // Code 0 without isNewVersion opens the update dialog instead of signing in.
        manager.onActivityResult(new Intent().putExtra("code", 0));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PluginUpdateDialog);
        // With isNewVersion, the uid from the result JSON becomes the answer's uid, with code 0.
        manager.onActivityResult(new Intent().putExtra("code", 0).putExtra("isNewVersion", true)
                .putExtra("result", "{\"uid\":\"42\"}"));
        assertTrue(answers.get(0).startsWith("0|42|"));
        // Code -1 calls the click listener with a view tagged 11 and shows the desc text as a
        // toast.
        manager.onActivityResult(new Intent().putExtra("code", -1).putExtra("desc", "取消"));
        assertEquals(11, clicks.get(0));
        assertEquals("取消", ShadowToast.getTextOfLatestToast());
    }
}
