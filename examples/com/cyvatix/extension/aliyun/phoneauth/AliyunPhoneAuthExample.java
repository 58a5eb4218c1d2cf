/*
 * Drives the phone-number auth singleton under Robolectric. It initialises the singleton first
 * with a null config and then with a built config. It then opens the auth page four times and
 * clicks one labelled control per round. Every call is followed by idle(), so main-looper posts
 * run before the next step reads any state. The shared callback prints each event, and a page the
 * click leaves open is closed with dismiss(), so each round starts from a closed page.
 */
package com.cyvatix.extension.aliyun.phoneauth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvatix.extension.phoneauth.common.AuthSDKConfig;
import com.cyvatix.extension.phoneauth.interfaces.PhoneAuthCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Phone-number login as the game's login code calls it, printing what the callback hears. */
@RunWith(RobolectricTestRunner.class)
public class AliyunPhoneAuthExample {

    /**
     * One callback object serves all four rounds, and each method only prints, so the output order
     * shows which event each click produced.
     */
    private final PhoneAuthCallback callback = new PhoneAuthCallback() {
        @Override public void onTokenSuccess(String token, String accessCode) { System.out.println("  callback: onTokenSuccess token=" + token + " accessCode=" + accessCode); }
        @Override public void onTokenFailure(int errCode, String errMsg) { System.out.println("  callback: onTokenFailure " + errCode + " " + errMsg); }
        @Override public void onAuthCancel() { System.out.println("  callback: onAuthCancel"); }
        @Override public void onServiceNotAvailable() { System.out.println("  callback: onServiceNotAvailable"); }
        @Override public void onSignInSwitch(int signInType) { System.out.println("  callback: onSignInSwitch " + signInType); }
    };

    @Test
    public void phoneNumberLogin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AliyunPhoneAuth auth = AliyunPhoneAuth.getInstance();

        // The null config goes first, to record what init does without configuration;
        // isEnvAvailable is printed afterwards to show the resulting state.
        auth.init(activity, null);
        idle();
        System.out.println("init(null config): left alone, envAvailable=" + auth.isEnvAvailable());

        AuthSDKConfig config = new AuthSDKConfig.Builder()
                .withChannel(AuthSDKConfig.ALIYUN)
                .withLogoVisible(true)
                .withAppId("example-app")
                .withAppSecret("example-secret")
                .withUserTreatyUrl("http://127.0.0.1/treaty")
                .withUserPrivacyUrl("http://127.0.0.1/privacy")
                .build();
        auth.init(activity, config);
        idle();
        System.out.println("init(config with logo): envAvailable=" + auth.isEnvAvailable());

        // Each row pairs a label for the printout with the exact text of the control to click;
        // byText compares that text exactly, so the second column must match the page's label
        // character for character.
        String[][] steps = {{"log in", "手机号一键登录"}, {"switch to phone sign-in", "手机号登录"},
                {"switch to account sign-in", "账号登录"}, {"cancel", "关闭"}};
        for (String[] step : steps) {
            auth.startAuth(activity, callback);
            idle();
            // Reads the most recent dialog Robolectric has recorded, which is taken to be the page
            // that startAuth has just opened.
            Dialog page = ShadowDialog.getLatestDialog();
            System.out.println("startAuth: auth page showing=" + page.isShowing() + "; " + step[0] + " (click \"" + step[1] + "\")");
            // byText returns null when no view carries the text, so a missing label ends the test
            // here with a NullPointerException.
            byText(page.getWindow().getDecorView(), step[1]).performClick();
            idle();
            // Some clicks close the page themselves and others leave it up; a page left up is
            // dismissed through the auth object, so the next startAuth does not find the old page
            // still showing.
            if (page.isShowing()) {
                System.out.println("  page still showing: the caller dismisses it");
                auth.dismiss();
                idle();
            }
            System.out.println("  page showing: " + page.isShowing());
        }
    }

    /**
     * Runs the main-looper tasks due within the next 200 ms of simulated time; tasks posted for
     * later stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * Searches depth-first from v, checking each view before its children and children in index
     * order, and returns the first TextView whose text equals text exactly, or null when none
     * does.
     */
    private static View byText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
