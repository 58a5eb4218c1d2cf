/*
 * Calls the GDT mediation adapter and each of its ad formats under Robolectric the way a mediation
 * caller would. The adapter is initialised with a null appId and then with a set one, and the
 * callback result is printed for each. Each ad gets a printing listener and is then loaded, shown,
 * clicked if it added a view, and destroyed. idle() runs between steps so delayed events reach the
 * listener before the next print. The shared activity field must be set first, since every helper
 * reads it.
 */
package com.zennerel.extension.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zennerel.extension.ads.mediation.MediationAd;
import com.zennerel.extension.ads.mediation.MediationAdListener;
import com.zennerel.extension.ads.mediation.MediationAdapter;
import com.zennerel.extension.ads.mediation.callbacks.MediationInitializationCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The GDT adapters called as a mediation caller would: the adapter initialised without and with
 * an appId, then each format loaded and shown on the GDT stand-in, printing what its listener hears.
 */
@RunWith(RobolectricTestRunner.class)
public class MergeGDTAdsExample {

    /**
     * Set at the start of gdtAds and read by every helper, so it must be assigned before any of
     * them runs.
     */
    private Activity activity;

    private static void idle() {
        // Advances simulated time a full minute, so load, show and close timers fire before the
        // next step reads state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    }

    /**
     * Each call builds a fresh adapter with appId and channelId 1; gdtAds calls it with null and
     * then "1000001" to print onSuccess or onFailure for each.
     */
    private void initialize(String appId) {
        Bundle params = new Bundle();
        params.putString("appId", appId);
        params.putInt("channelId", 1);
        new MergeGDTAdapter().initialize(activity, params, new MediationInitializationCallback() {
            @Override
            public void onSuccess(MediationAdapter adapter) {
                System.out.println("initialize(appId=" + appId + ") -> onSuccess " + adapter.getClass().getSimpleName());
            }

            @Override
            public void onFailure(String message) {
                System.out.println("initialize(appId=" + appId + ") -> onFailure " + message);
            }
        });
    }

    /**
     * Attaches a listener that prefixes each event with the ad's class name, loads with the given
     * unit id, idles, and returns the same ad so it can be passed straight into show.
     */
    private <T extends MediationAd> T load(T ad, String adUnitId) {
        String name = ad.getClass().getSimpleName();
        ad.setAdListener(new MediationAdListener() {
            // Prints isAdLoaded of the ad handed to the callback, showing the flag's value at the
            // moment onAdLoaded fires.
            public void onAdLoaded(MediationAd loaded) { System.out.println(name + " -> onAdLoaded, isAdLoaded " + loaded.isAdLoaded()); }
            public void onAdFailedToLoad(int code, String message) { System.out.println(name + " -> onAdFailedToLoad " + code + " " + message); }
            public void onAdOpened() { System.out.println(name + " -> onAdOpened"); }
            public void onAdClicked() { System.out.println(name + " -> onAdClicked"); }
            public void onAdClosed() { System.out.println(name + " -> onAdClosed"); }
            public void onRewarded() { System.out.println(name + " -> onRewarded"); }
            public void onError(String message) { System.out.println(name + " -> onError " + message); }
        });
        Bundle params = new Bundle();
        params.putString("adUnitId", adUnitId);
        System.out.println(name + ".loadAd(adUnitId=\"" + adUnitId + "\")");
        ad.loadAd(activity, params);
        idle();
        return ad;
    }

    /** Shows the ad, clicks what it put on screen (if anything), lets it run, then destroys it. */
    private void show(MediationAd ad, ViewGroup screen) {
        System.out.println(ad.getClass().getSimpleName() + ".showAd");
        // The child count before showAd is compared afterwards; a rise means showAd added a view,
        // and the newest child, at the last index, is the one clicked.
        int before = screen.getChildCount();
        ad.showAd(activity);
        if (screen.getChildCount() > before) {
            screen.getChildAt(screen.getChildCount() - 1).performClick();
        }
        idle();
        // isAdLoaded is printed before destroy to show the state the ad is left in after showing.
        System.out.println(ad.getClass().getSimpleName() + ".destroy, isAdLoaded " + ad.isAdLoaded());
        ad.destroy(activity);
        idle();
    }

    @Test
    public void gdtAds() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // android.R.id.content is where the banner and native bases attach their views, so show()
        // watches it for new children.
        ViewGroup content = activity.findViewById(android.R.id.content);

        initialize(null);
        initialize("1000001");

        MergeGDTSplashAd splash = load(new MergeGDTSplashAd(), "splash-01");
        // The splash is given its own container before showing, and show() watches that container
        // instead of content.
        FrameLayout container = new FrameLayout(activity);
        content.addView(container);
        splash.setSplashContainer(container);
        show(splash, container);

        show(load(new MergeGDTBannerAd(), "banner-01"), content);
        show(load(new MergeGDTInterstitialAd(), "interstitial-01"), content);
        show(load(new MergeGDTNativeAd(), "native-01"), content);
        show(load(new MergeGDTFullScreenVideoAd(), "fullscreen-01"), content);

        MergeGDTRewardedVideoAd rewarded = load(new MergeGDTRewardedVideoAd(), "rewarded-01");
        // The same rewarded ad is shown twice to print what a second showAd does on an ad already
        // shown and destroyed.
        show(rewarded, content);
        show(rewarded, content);

        // An empty ad unit id is loaded only to print the failure path; the ad is never shown.
        load(new MergeGDTRewardedVideoAd(), "");
    }
}
