/*
 * Robolectric tests for the shared AliyunPhoneAuth instance. Each test initialises it, opens the
 * auth dialog, drives it by clicking views found by text or resource name, and checks which
 * PhoneAuthCallback events were recorded and whether the dialog stays open. The main looper is
 * advanced after each step so that posted UI work finishes before the assertions. The layout tests
 * read the dialog's window height, a container's top margin, and the screen sizes the UI config
 * derives from the requested orientation.
 */
package com.cyvatix.extension.aliyun.phoneauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvatix.extension.phoneauth.common.AuthSDKConfig;
import com.cyvatix.extension.phoneauth.interfaces.PhoneAuthCallback;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.zennerel.extension.common.utils.DimensionsUtils;
import com.zennerel.extension.common.utils.ResourceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class AliyunPhoneAuthTest {
    private Activity activity;
    /**
     * The instance is shared across tests, so setUp re-runs init on a fresh Activity each time.
     */
    private final AliyunPhoneAuth auth = AliyunPhoneAuth.getInstance();
    /**
     * Each callback appends one short string, so tests can compare the exact order and count.
     */
    private final List<String> heard = new ArrayList<>();
    private final PhoneAuthCallback callback = new PhoneAuthCallback() {
        @Override public void onTokenSuccess(String token, String accessCode) { heard.add("token " + token); }
        @Override public void onTokenFailure(int errCode, String errMsg) { heard.add("failure " + errCode); }
        @Override public void onAuthCancel() { heard.add("cancel"); }
        @Override public void onServiceNotAvailable() { heard.add("not available"); }
        @Override public void onSignInSwitch(int signInType) { heard.add("switch " + signInType); }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        init(true);
    }

    private void init(boolean logo) {
        auth.init(activity, new AuthSDKConfig.Builder().withChannel(AuthSDKConfig.ALIYUN).withLogoVisible(logo)
                .withAppSecret("secret").withUserTreatyUrl("http://127.0.0.1/treaty").withUserPrivacyUrl("http://127.0.0.1/privacy").build());
        // Runs whatever init posted to the main looper before the test continues.
        idle();
    }

    private void idle() {
        // Advances the paused main looper by 200 ms, running anything due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private Dialog page() {
        // The newest dialog Robolectric has seen, which is the auth page once startAuth has run.
        return ShadowDialog.getLatestDialog();
    }

    private View find(Predicate<View> p) {
        return find(page().getWindow().getDecorView(), p);
    }

    /**
     * Depth-first and pre-order: the view itself is tested before its children, and the first
     * match in child order wins. Returns null if nothing matches.
     */
    private static View find(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), p);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void click(String text) {
        // Matches by exact text; if nothing matches, find returns null and the click throws,
        // failing the test.
        find(v -> v instanceof TextView && text.contentEquals(((TextView) v).getText())).performClick();
        idle();
    }

    private void clickId(String name) {
        // Resolves the view id from its resource name at run time.
        page().findViewById(ResourceHelper.getViewId(activity, name)).performClick();
        idle();
    }

    @Test
    public void tokenOnlyOn600000() {
        assertTrue(auth.isEnvAvailable());
        auth.startAuth(activity, callback);
        idle();
        // the page-shown answer (600001) is a success without a token: nothing is told
        assertTrue(page().isShowing());
        assertTrue(heard.isEmpty());
        click("手机号一键登录");
        assertEquals(1, heard.size());
        // The token must be exactly 32 lowercase hex characters.
        assertTrue(heard.get(0).matches("token [0-9a-f]{32}"));
        assertTrue(page().isShowing());
    }

    @Test
    public void cancelOn700000ClosesPage() {
        auth.startAuth(activity, callback);
        click("关闭");
        assertEquals(List.of("cancel"), heard);
        assertFalse(page().isShowing());
    }

    @Test
    public void failureHidesLoadingAndKeepsPage() {
        auth.startAuth(activity, callback);
        // The network is removed only after the page is up, so opening succeeds but the token
        // request then fails.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Clicked directly rather than through click(), because click() idles and the loading
        // spinner would already be hidden before it could be checked as visible.
        find(v -> v instanceof TextView && "手机号一键登录".contentEquals(((TextView) v).getText())).performClick();
        View loading = find(v -> v instanceof ProgressBar);
        assertEquals(View.VISIBLE, loading.getVisibility());
        idle();
        assertEquals(View.GONE, loading.getVisibility());
        // A failed token attempt reports nothing to the callback and leaves the page open for
        // another try.
        assertTrue(heard.isEmpty());
        assertTrue(page().isShowing());
    }

    @Test
    public void switchGivesZeroForPhoneAndOneForAccount() {
        auth.startAuth(activity, callback);
        clickId("rv_phone_sign_in");
        assertFalse(page().isShowing());
        // Each switch closes the page, so the page is reopened before the second click.
        auth.startAuth(activity, callback);
        clickId("rv_account_sign_in");
        assertFalse(page().isShowing());
        // Phone sign-in maps to 0 and account sign-in to 1, heard in click order.
        assertEquals(List.of("switch 0", "switch 1"), heard);
    }

    @Test
    public void logoSetsDialogHeightAndTopMargin() {
        // Each row is {dialog height dp, container top margin dp}; row 0 is with the logo and row
        // 1 without.
        int[][] expected = {{340, 240}, {290, 180}};
        for (int i = 0; i < 2; i++) {
            init(i == 0);
            auth.startAuth(activity, callback);
            idle();
            // Height in dp times density, rounded; e.g. 340 at density 2.0 gives 680 px.
            int px = Math.round(expected[i][0] * activity.getResources().getDisplayMetrics().density);
            assertEquals(px, page().getWindow().getAttributes().height);
            View container = page().findViewById(ResourceHelper.getViewId(activity, "container_other"));
            assertEquals(DimensionsUtils.dp2px(expected[i][1]), ((FrameLayout.LayoutParams) container.getLayoutParams()).topMargin);
            // Closes the page before re-initialising with the other logo setting.
            auth.dismiss();
            idle();
        }
    }

    @Test
    public void landscapeRequestSwapsScreenSize() {
        // Sizes are read before any orientation change and serve as the reference for both checks.
        int widthDp = DimensionsUtils.px2dp(DimensionsUtils.getPhoneWidthPixels(activity));
        int heightDp = DimensionsUtils.px2dp(DimensionsUtils.getPhoneHeightPixels(activity));
        AliyunPhoneAuthUIConfig ui = new AliyunPhoneAuthUIConfig(activity, PhoneNumberAuthHelper.getInstance(activity, null));

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // With a landscape request, configAuthPage swaps width and height, whatever the actual
        // screen is.
        ui.configAuthPage(type -> { });
        assertEquals(heightDp, ui.mScreenWidthDp);
        assertEquals(widthDp, ui.mScreenHeightDp);

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ui.configAuthPage(type -> { });
        assertEquals(widthDp, ui.mScreenWidthDp);
        assertEquals(heightDp, ui.mScreenHeightDp);
    }
}
