/*
 * Adapts the GDT splash ad SDK to the mediation splash ad base class. loadAd creates the SDK's
 * SplashAD from the adUnitId in the extras and only fetches it. The inner listener forwards the
 * SDK's callbacks to the base class's load, open, click, close and failure hooks. showAd later
 * draws the fetched ad into the base class's container. isAdLoaded needs both a created ad object
 * and the loaded flag that the load callback sets, so showAd does something only after a
 * successful load.
 */
package com.zennerel.extension.ads;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.zennerel.extension.ads.mediation.MediationSplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class MergeGDTSplashAd extends MediationSplashAd {

    private SplashAD mSplashAd;

    @Override
    public void loadAd(@NonNull Activity activity, Bundle extras) {
        super.loadAd(activity, extras);

        String adUnitId = extras.getString("adUnitId");
        if (TextUtils.isEmpty(adUnitId)) {
            log("GDT splashAd adUnitId为空");
            // A null or empty adUnitId fails the load at once with code 1538, and no new SDK
            // object is created.
            super.onAdFailedToLoad(1538, "GDT splashAd adUnitId为空");
            return;
        }

        mSplashAd = new SplashAD(activity, adUnitId, new MergeGDTSplashAdCallback());
        // fetchAdOnly loads the ad without displaying it; display happens later, in showAd, once a
        // container exists.
        mSplashAd.fetchAdOnly();
    }

    @MainThread
    @Override
    public void showAd(@NonNull Activity activity, Bundle extras) {
        super.showAd(activity, extras);
        // Without a container or a loaded ad nothing is shown and no callback fires.
        if (mSplashContainer == null || !isAdLoaded()) {
            return;
        }
        mSplashAd.showAd(mSplashContainer);

    }

    @RestrictTo(RestrictTo.Scope.TESTS)
    @Override
    public void showAd(@NonNull Activity activity) {
        super.showAd(activity);
    }

    @Override
    public boolean isAdLoaded() {
        return mSplashAd != null && mAdLoaded;
    }


    class MergeGDTSplashAdCallback implements SplashADListener {

        @Override
        public void onADDismissed() {
            MergeGDTSplashAd.super.onAdClosed();
        }

        @Override
        public void onNoAD(AdError adError) {
            log(String.format("GDT splashAd 加载失败，错误码: %s, %s", adError.getErrorCode(), adError.getErrorMsg()));
            // The SDK's own error code and message are wrapped into failure code 1539, which keeps
            // them apart from the missing-unit-id case.
            MergeGDTSplashAd.super.onAdFailedToLoad(1539, String.format("GDT splashAd 加载失败，错误码: %s, %s", adError.getErrorCode(), adError.getErrorMsg()));
        }

        @Override
        public void onADPresent() {
            MergeGDTSplashAd.super.onAdOpened();
        }

        @Override
        public void onADClicked() {
            MergeGDTSplashAd.super.onAdClicked();
        }

        @Override
        public void onADLoaded(long expireTimestamp) {
            // The flag is set before the base is notified, so a listener that calls isAdLoaded
            // inside onAdLoaded already sees true.
            mAdLoaded = true;
            MergeGDTSplashAd.super.onAdLoaded(MergeGDTSplashAd.this);
        }

        @Override
        public void onADExposure() {

        }

        @Override
        public void onADTick(long millisUntilFinished) {

        }
    }
}
