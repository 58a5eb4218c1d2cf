/*
 * Tests the game's static entry points on UnityPlayerActivity (initSdk, loginSdk, paySdk,
 * submitExtraData, showAd and others) from start to end, and checks the outcomes in the messages
 * that UnityPlayer records and in Robolectric's log. Before each test, launch clears the
 * singletons and the shared message list, starts a fresh MergeBackend and sets up the activity.
 * After each test, stop shuts the backend down and clears the paid flag. Results arrive
 * asynchronously, so await repeatedly scans the messages, advancing real time and the main looper
 * between scans. Several tests restart the backend with one property changed to force a particular
 * failure.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ld.sdk.LdSdkManger;
import com.zennerel.backend.MergeBackend;
import com.zennerel.channel.ld.LdSdk;
import com.zennerel.extension.common.models.CacheKey;
import com.zennerel.extension.common.models.Constants;
import com.zennerel.extension.common.utils.SharedPreferencesUtils;
import com.zennerel.sdk.MergeSdk;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Properties;

/** The game's calls through UnityPlayerActivity, the aggregator, the LD channel and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * Base pay request; tests build variants from it by deleting the coinNum field or setting
     * price to 0, so those exact substrings must stay in this text.
     */
    static final String PAY = "{\"price\":\"6\",\"coinNum\":\"60\",\"ratio\":\"10\",\"buyNum\":\"1\",\"productType\":\"1\",\"productId\":\"gem\",\"roleId\":\"r1\"}";
    private MergeBackend backend;
    private ActivityController<UnityPlayerActivity> app;

    @Before
    public void launch() throws Exception {
        // Clears the static "instance" field of each singleton by reflection, so init and login
        // state from the previous test cannot leak into this one; each class must declare a static
        // field named exactly "instance", or setup fails with NoSuchFieldException.
        for (Class<?> c : new Class<?>[]{MergeSdk.class, LdSdk.class, LdSdkManger.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The message list is static and shared by all tests; without clearing it, await could
        // match a message left over from an earlier test.
        UnityPlayer.messages.clear();
        backend = MergeBackend.start();
        app = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    }

    @After
    public void stop() {
        backend.stop();
        // The paid flag is static, so it is cleared here; otherwise a later test would see
        // payments succeed instead of being cancelled.
        LdSdkManger.setPaidForTests(false);
    }

    /**
     * The 10 ms sleep lets background threads make progress, then idleFor runs every main-looper
     * task that is due within 50 ms of virtual time, including tasks those threads posted
     * meanwhile.
     */
    static void idle() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Waits for the Unity message with this code and returns its text. */
    static String await(String code) {
        // idle() is the loop's update step, so it runs after each full scan; the wait is up to 300
        // rounds of 10 ms real time plus 50 ms virtual time. Matching on code + "_" keeps "404103"
        // from matching a "4041031_..." payload, and the first matching message in list order
        // wins.
        for (int i = 0; i < 300; i++, idle()) {
            for (String m : UnityPlayer.messages) {
                // Example: "x: 11_{...}" gives payload "11_{...}", and code "11" returns "{...}".
                // A message without ": " gives indexOf -1, so the payload starts at index 1.
                String payload = m.substring(m.indexOf(": ") + 2);
                if (payload.startsWith(code + "_")) return payload.substring(code.length() + 1);
            }
        }
        // fail throws, so the null return is only there to satisfy the compiler.
        fail("no " + code + " in " + UnityPlayer.messages);
        return null;
    }

    /**
     * Reads the base properties file relative to the working directory, overrides one key and
     * starts a new backend, which replaces the field so stop() shuts down the new one.
     */
    private void restartBackend(String key, String value) throws Exception {
        backend.stop();
        Properties config = new Properties();
        config.load(new java.io.FileInputStream("stubs/backend.properties"));
        config.setProperty(key, value);
        backend = MergeBackend.start(config);
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(text));
    }

    /**
     * Init must report code 10 before login is sent; the result is the JSON text carried by the
     * code 11 message.
     */
    private static JSONObject login() throws Exception {
        UnityPlayerActivity.initSdk();
        await("10");
        UnityPlayerActivity.loginSdk();
        return new JSONObject(await("11"));
    }

    @Test
    public void launchCreatesThePluginsFromTheConfig() throws Exception {
        UnityPlayerActivity.initSdk();
        await("10");
        UnityPlayerActivity.getParam();
        // getParam logs the channel info, which must name the user and pay plugin classes for game
        // 1001 and channel 2001.
        assertTrue(logged("ChannelInfo:{\"gameId\":\"1001\",\"channelId\":\"2001\",\"channelConfigId\":\"2001\",\"userPlugin\":\"com.zennerel.channel.ld.LdUser\",\"payPlugin\":\"com.zennerel.channel.ld.LdPay\"}"));
        assertTrue(await("17").contains("noticeUrl"));
    }

    @Test
    public void initFailures() throws Exception {
        // With no backend running, init reports code 4041011 with a network error; a blank AppKey
        // then gives 404101.
        backend.stop();
        UnityPlayerActivity.initSdk();
        assertTrue(await("4041011").startsWith("network error"));
        restartBackend("channel.AppKey", "");
        UnityPlayerActivity.initSdk();
        assertEquals("后台配置参数有误", await("404101"));
        // Init has not succeeded at any point in this test, so login is refused with 404103.
        restartBackend("gameKey", "other");
        UnityPlayerActivity.loginSdk();
        assertEquals("sdk not initialised", await("404103"));
    }

    @Test
    public void loginVerifiedThenRealName() throws Exception {
        JSONObject user = login();
        // The game id 1001 is prefixed to the channel's sdkUserId to form userId.
        assertEquals("1001" + user.getString("sdkUserId"), user.getString("userId"));
        assertTrue(user.getBoolean("isRegister"));
        assertTrue(new JSONObject(user.getString("extension")).has("sign"));
        // The real-name log appears some time after login, so this loop waits up to 300 rounds
        // without failing, and the next line asserts.
        for (int i = 0; i < 300 && !logged("Real name : "); i++) idle();
        assertTrue(logged("Real name : "));
        // A second login while already logged in reports 4041033, naming the current user.
        UnityPlayerActivity.loginSdk();
        assertTrue(await("4041033").contains(user.getString("userId")));
    }

    @Test
    public void realNameFailureLogsOut() throws Exception {
        login();
        // Feeds the channel's 404107 result in directly; the indexOf comparison checks that this
        // message is shown before the logout message 12.
        MergeSdk.getInstance().onChannelResult(404107, "请先进行实名认证");
        await("12");
        String shown = UnityPlayer.messages.toString();
        assertTrue(shown.indexOf(": 404107_") < shown.indexOf(": 12_"));
    }

    @Test
    public void loginRefusedByTheBackend() throws Exception {
        UnityPlayerActivity.initSdk();
        await("10");
        restartBackend("gameId", "2002");
        UnityPlayerActivity.loginSdk();
        assertEquals("unknown game : 1001", await("404105"));
    }

    @Test
    public void logoutEndsTheSessionItself() throws Exception {
        // Logging out before any login reports 4041031.
        UnityPlayerActivity.logoutSdk();
        assertEquals("not logged in", await("4041031"));
        login();
        UnityPlayerActivity.logoutSdk();
        assertEquals("on logout  success", await("12"));
        // Paying after logout adds a second 4041031, so the count of 2 shows that pay also
        // requires a session.
        UnityPlayerActivity.paySdk(PAY);
        assertEquals(2, UnityPlayer.messages.stream().filter(m -> m.contains(": 4041031_")).count());
    }

    @Test
    public void payGoesThroughABackendOrder() throws Exception {
        login();
        // While the paid flag is false, the channel cancels the payment (4041041); once it is set,
        // code 13 carries an order id that starts with "M1001".
        UnityPlayerActivity.paySdk(PAY);
        assertEquals("支付已取消", await("4041041"));
        LdSdkManger.setPaidForTests(true);
        UnityPlayerActivity.paySdk(PAY);
        assertTrue(await("13").startsWith("M1001"));
        UnityPlayerActivity.paySdk(PAY.replace("\"coinNum\":\"60\",", ""));
        assertTrue(await("404104").startsWith("java.lang.NumberFormatException"));
        // The list is cleared because the earlier 404104 message would otherwise satisfy the next
        // await.
        UnityPlayer.messages.clear();
        UnityPlayerActivity.paySdk(PAY.replace("\"price\":\"6\"", "\"price\":\"0\""));
        assertEquals("invalid price", await("404104"));
    }

    @Test
    public void roleDataByDataType() throws Exception {
        login();
        // dataType 4 and 7 are saved as LevelUp and None for their roles; dataType 1 without a
        // roleId is rejected with 404108.
        UnityPlayerActivity.submitExtraData("{\"dataType\":\"4\",\"roleId\":\"r1\"}");
        UnityPlayerActivity.submitExtraData("{\"dataType\":\"7\",\"roleId\":\"r2\"}");
        UnityPlayerActivity.submitExtraData("{\"dataType\":\"1\"}");
        assertEquals("no role id", await("404108"));
        assertTrue(logged("message : LevelUp saved for role r1"));
        assertTrue(logged("message : None saved for role r2"));
    }

    @Test
    public void rewardedAdThroughTheAdsMediation() {
        // A valid ad unit gives code 16 with a 36-character id made of hex digits and dashes, then
        // code 14 on close; an empty id gives code 15.
        UnityPlayerActivity.showAd("9011234567");
        assertTrue(await("16").matches("[0-9a-f-]{36}"));
        assertEquals("ad onClose", await("14"));
        UnityPlayerActivity.showAd("");
        assertEquals("ad onError", await("15"));
    }

    @Test
    public void backExitsThroughTheChannel() {
        // Back goes through the channel's exit, which reports code 19 and finishes the activity.
        app.get().onBackPressed();
        assertEquals("退出游戏", await("19"));
        assertTrue(app.get().isFinishing());
    }

    @Test
    public void oaIdFromTheCache() {
        // With nothing cached, the log shows "Null"; once the OAID is stored in shared
        // preferences, the cached value is logged.
        UnityPlayerActivity.getOaIdSdk();
        assertTrue(logged("Msa OaId : Null"));
        SharedPreferencesUtils.saveCacheData(app.get(), Constants.ShareFileName, CacheKey.OFFICIAL_MSA_OAID_DATA, "oaid-9");
        UnityPlayerActivity.getOaIdSdk();
        assertTrue(logged("Msa OaId : oaid-9"));
    }

    @Test
    public void lifecycleIsForwardedOnceToUnityAndTheChannel() {
        // Clears the log so the lifecycle calls made during launch are not counted; one
        // pause/resume must produce exactly one "pause" and one "float view shown" entry under the
        // LdSdk tag.
        ShadowLog.clear();
        app.pause().resume();
        assertEquals(1, ShadowLog.getLogsForTag("LdSdk").stream().filter(l -> l.msg.startsWith("pause")).count());
        assertEquals(1, ShadowLog.getLogsForTag("LdSdk").stream().filter(l -> l.msg.startsWith("float view shown")).count());
    }
}
