/*
 * Exercises the LD login code under Robolectric in three phases. First, LdSdkManger is initialised
 * and showLoginView is called, and the init, login and user-info results are printed. Next,
 * LoginManager.login runs with an account-app activity registered in the package manager. The
 * intent it starts for result is replayed into a local activity, whose answer is fed back through
 * onActivityResult, followed by a failure answer. Last, login is tried again with the package
 * removed, and then with a second package name registered, printing what gets started and any
 * toast.
 */
package com.ld.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;

/**
 * The LD account-app login as LD's SDK calls it (LoginManager.login, onActivityResult), with the
 * account app resolvable and without it; before that, LdSdkManger init + showLoginView answering
 * through LoginResultListener, as the LD channel plugin calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class LdLoginExample {

    /** Stands in for the LD account app's LoginActivity: answers with the account the user signed in. */
    public static class AccountAppLoginActivity extends Activity {
        /**
         * Answers at once in onCreate: it sets code 0, isNewVersion true, the login_type from the
         * incoming intent and the account JSON as result, then finishes, so the result exists
         * before anything reads it.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            try {
                JSONObject account = new JSONObject().put("uid", "20240001").put("username", "player01")
                        .put("realName", "张三").put("birthday", "1990-05-01").put("isAuthenticated", true);
                setResult(RESULT_OK, new Intent().putExtra("code", 0).putExtra("isNewVersion", true)
                        .putExtra("login_type", getIntent().getStringExtra("login_type"))
                        .putExtra("result", account.toString()));
            } catch (Exception e) {
                // JSONObject.put declares JSONException, so it is rethrown unchecked to keep
                // onCreate's signature unchanged.
                throw new RuntimeException(e);
            }
            finish();
        }
    }

    @Test
    public void ldLogin() throws Exception {
        // Sends android.util.Log output to stdout, so the SDK's own logging is interleaved with
        // the prints below.
        ShadowLog.stream = System.out;
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // One listener is shared by every login call and prints the tag of whichever view is
        // clicked.
        View.OnClickListener clicks = v -> System.out.println("click listener: tag " + v.getTag());

        System.out.println("== LdSdkManger init + showLoginView (the channel plugin's calls)");
        LdInfo info = new LdInfo();
        info.gameId = "10086";
        info.channel = "2001";
        info.sunChannel = "0";
        info.appSecret = "example-app-secret";
        // init answers through a (code, desc) listener; showLoginView then answers with code, uid,
        // timestamp, sign and desc, all printed as received.
        LdSdkManger.getInstance().init(game, info, (code, desc) -> System.out.println("init: " + code + " " + desc));
        LdSdkManger.getInstance().showLoginView(game, (code, uid, timeStamp, sign, desc) ->
                System.out.println("login callback: code " + code + ", uid " + uid + ", timestamp " + timeStamp
                        + ", sign " + sign + ", " + desc));
        // getUserInfo is read right after showLoginView to show which uid and username the manager
        // holds at that point.
        System.out.println("user: uid " + LdSdkManger.getInstance().getUserInfo().uid
                + ", username " + LdSdkManger.getInstance().getUserInfo().username);

        System.out.println("== LoginManager.login with the LD account app installed");
        // Registers a LoginActivity component under this package, so the package manager resolves
        // it and login can start it for result.
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.android.flysilkworm", "com.android.accountmanager.LoginActivity"));
        LoginManager.getInstance().login(game, "qq", clicks);
        // Takes the intent login started for result and prints its target component, its request
        // code and every extra login put into it.
        IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        System.out.println("launched " + started.intent.getComponent().flattenToShortString()
                + " for request " + started.requestCode);
        for (String key : started.intent.getExtras().keySet())
            System.out.println("  extra " + key + " = " + started.intent.getExtras().get(key));
        // The account activity gets a copy of login's extras, so the login_type it echoes is the
        // one login sent, "qq" here.
        Activity accountApp = Robolectric.buildActivity(AccountAppLoginActivity.class,
                new Intent().putExtras(started.intent)).setup().get();
        // getResultIntent returns what setResult stored in onCreate; it goes straight to
        // onActivityResult rather than through the game activity's result path.
        Intent answer = shadowOf(accountApp).getResultIntent();
        System.out.println("account app answered: code " + answer.getIntExtra("code", -2) + ", result "
                + answer.getStringExtra("result"));
        LoginManager.getInstance().onActivityResult(answer);
        System.out.println("user: uid " + LdSdkManger.getInstance().getUserInfo().uid + ", real name "
                + LdSdkManger.getInstance().getUserInfo().realName);

        System.out.println("== the account app answers a failure");
        // A failure answer carries code -1 and a desc; the latest toast is printed next to show
        // any message onActivityResult raised for it.
        LoginManager.getInstance().onActivityResult(new Intent().putExtra("code", -1).putExtra("desc", "用户取消登录"));
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

        System.out.println("== LoginManager.login without the LD account app: plugin info decides");
        // With the package removed nothing resolves, so the next print shows whether login started
        // any activity and what toast it left.
        shadowOf(game.getPackageManager()).removePackage("com.android.flysilkworm");
        LoginManager.getInstance().login(game, "wx", clicks);
        System.out.println("started: " + shadowOf(game).getNextStartedActivityForResult()
                + ", toast: " + ShadowToast.getTextOfLatestToast());
        // Advances the main looper two seconds so delayed posts from the previous login run before
        // the next attempt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Registers the same activity class name under a second package, then retries login and
        // prints which component it launched.
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.ld.phonestore", "com.android.accountmanager.LoginActivity"));
        LoginManager.getInstance().login(game, "wx", clicks);
        System.out.println("with com.ld.phonestore installed, launched "
                + shadowOf(game).getNextStartedActivityForResult().intent.getComponent().flattenToShortString());
    }
}
