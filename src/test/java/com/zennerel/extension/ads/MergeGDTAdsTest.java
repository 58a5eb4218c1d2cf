/*
 * Tests the GDT-backed mediation ad formats under Robolectric. setUp initialises the adapter with
 * an appId, and any initialisation failure fails the test. listen attaches a listener that appends
 * one string per callback to events, and each test asserts the exact sequence. load attaches the
 * listener, calls loadAd with a bundle holding adUnitId, then runs 60 seconds of virtual
 * main-looper time so delayed SDK callbacks fire.
 */
package com.zennerel.extension.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.zennerel.extension.ads.mediation.MediationAd;
import com.zennerel.extension.ads.mediation.MediationAdListener;
import com.zennerel.extension.ads.mediation.MediationAdapter;
import com.zennerel.extension.ads.mediation.callbacks.MediationInitializationCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MergeGDTAdsTest {

    /**
     * Order-sensitive record of callbacks; JUnit builds a new instance for each test, so it starts
     * empty every time.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle init = new Bundle();
        init.putString("appId", "1000001");
        // onFailure throws AssertionError, so an initialisation failure surfaces as a setup error.
        new MergeGDTAdapter().initialize(activity, init, new MediationInitializationCallback() {
            public void onSuccess(MediationAdapter adapter) { }
            public void onFailure(String message) { throw new AssertionError(message); }
        });
    }

    /**
     * Load failures are recorded with their numeric code only, and errors with their message, so
     * assertions can tell the two paths apart.
     */
    private <T extends MediationAd> T listen(T ad) {
        ad.setAdListener(new MediationAdListener() {
            public void onAdLoaded(MediationAd loaded) { events.add("loaded"); }
            public void onAdFailedToLoad(int code, String message) { events.add("failed " + code); }
            public void onAdOpened() { events.add("opened"); }
            public void onAdClicked() { events.add("clicked"); }
            public void onAdClosed() { events.add("closed"); }
            public void onRewarded() { events.add("rewarded"); }
            public void onError(String message) { events.add("error " + message); }
        });
        return ad;
    }

    private <T extends MediationAd> T load(T ad, String adUnitId) {
        listen(ad);
        ad.loadAd(activity, unit(adUnitId));
        idle();
        return ad;
    }

    private static Bundle unit(String adUnitId) {
        Bundle params = new Bundle();
        params.putString("adUnitId", adUnitId);
        return params;
    }

    private static void idle() {
        // Sixty seconds of virtual time is enough for any ad's delayed load, show and close
        // callbacks to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    }

    @Test
    public void rewardedVideoRewardsOnceAndRefusesShowBeforeLoadOrTwice() {
        MergeGDTRewardedVideoAd ad = listen(new MergeGDTRewardedVideoAd());
        // Showing before any load reports the not-loaded error.
        ad.showAd(activity, new Bundle());
        load(ad, "9011234567");
        assertTrue(ad.isAdLoaded());
        // The idle lets the ad run its opened, rewarded and closed callbacks in that order; the
        // second show then reports the already-shown error.
        ad.showAd(activity);
        idle();
        ad.showAd(activity);
        // No idle follows this loadAd, so the load callback has not run yet and the show reports
        // not-loaded again.
        ad.loadAd(activity, unit("9011234567"));
        ad.showAd(activity);
        assertEquals(Arrays.asList("error 广点通广告未加载成功", "loaded", "opened", "rewarded", "closed",
                "error 广点通:此条广告已经展示过，请再次请求广告后进行广告展示！", "error 广点通广告未加载成功"), events);
    }

    @Test
    public void rewardedVideoSdkErrorGoesToOnErrorOnlyFor5012() {
        MergeGDTRewardedVideoAd ad = load(new MergeGDTRewardedVideoAd(), "9011234567");
        events.clear();
        // The SDK callback is an inner class tied to the ad. Code 5012 goes to onError with the
        // code and text in the message; any other code, 4001 here, becomes onAdFailedToLoad with
        // 1539, not the SDK's own code.
        MergeGDTRewardedVideoAd.MergeGDTRewardVideoAdCallback callback = ad.new MergeGDTRewardVideoAdCallback();
        callback.onError(new AdError(5012, "expired"));
        callback.onError(new AdError(4001, "bad"));
        assertEquals(Arrays.asList("error GDT rewardedVideoAd 加载失败，错误码：5012，expired", "failed 1539"), events);
    }

    @Test
    public void fullScreenVideoIsReleasedWhenClosed() {
        MergeGDTFullScreenVideoAd ad = load(new MergeGDTFullScreenVideoAd(), "9011234567");
        assertTrue(ad.isAdLoaded());
        ad.showAd(activity, null);
        idle();
        // Closing the video releases it, so the second show adds no events.
        assertFalse(ad.isAdLoaded());
        ad.showAd(activity, null);
        idle();
        assertEquals(Arrays.asList("loaded", "opened", "closed"), events);
        load(ad, "9011234567");
        // A new loadAd clears the loaded state at once, before its callback runs.
        ad.loadAd(activity, unit("9011234567"));
        assertFalse(ad.isAdLoaded());
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void nativeAdDefaultsTo600By600Pixels() {
        MergeGDTNativeAd ad = load(new MergeGDTNativeAd(), "9011234567");
        ad.showAd(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // showAd adds the native ad view as the last child of the content view.
        View view = content.getChildAt(content.getChildCount() - 1);
        assertEquals(600, view.getLayoutParams().width);
        assertEquals(600, view.getLayoutParams().height);
        assertEquals(Arrays.asList("loaded", "opened"), events);
    }

    @Test
    public void everyFormatFails1538ForEmptyIdAnd1539WithoutAd() {
        // All six formats: an empty ad unit id fails each with 1538.
        List<MediationAd> ads = Arrays.asList(new MergeGDTSplashAd(), new MergeGDTBannerAd(),
                new MergeGDTInterstitialAd(), new MergeGDTNativeAd(), new MergeGDTFullScreenVideoAd(),
                new MergeGDTRewardedVideoAd());
        for (MediationAd ad : ads) {
            load(ad, "");
        }
        ((MergeGDTSplashAd) ads.get(0)).setSplashContainer(activity.findViewById(android.R.id.content));
        // Showing the splash here records no event; the expected list holds only the twelve load
        // failures.
        ads.get(0).showAd(activity);
        // After GDTAdSdk.init is called with null, loading each format with a real id fails with
        // 1539 and leaves it not loaded.
        GDTAdSdk.init(activity, null);
        for (MediationAd ad : ads) {
            load(ad, "9011234567");
            assertFalse(ad.isAdLoaded());
        }
        assertEquals(Arrays.asList("failed 1538", "failed 1538", "failed 1538", "failed 1538", "failed 1538",
                "failed 1538", "failed 1539", "failed 1539", "failed 1539", "failed 1539", "failed 1539",
                "failed 1539"), events);
    }
}
