/*
 * Drives a GDT UnifiedInterstitialAD in its regular, non full-screen mode for the mediation
 * interstitial API. loadAd validates the ad unit id, destroys any earlier instance and starts a
 * new load. The listener sets the inherited mAdLoaded flag on receipt and forwards open, click,
 * close and failure events. Unlike the full-screen variant, the instance is kept after closing.
 */
package com.zennerel.extension.ads;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zennerel.extension.ads.mediation.MediationInterstitialAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * 广点通插屏广告
 */
public class MergeGDTInterstitialAd extends MediationInterstitialAd {

    /**
     * 插屏广告
     */
    private UnifiedInterstitialAD mUnifiedInterstitialAd;

    /**
     * 加载广告
     * @param activity  上下文
     * @param params    参数
     */
    @Override
    public void loadAd(@NonNull Activity activity, Bundle params) {

        // A null Bundle becomes empty, so a missing ad unit id is reported with code 1538 instead
        // of throwing.
        if (params == null) {
            params = new Bundle();
        }
        super.loadAd(activity, params);

        String gdtAdUnitId = params.getString("adUnitId");
        if (TextUtils.isEmpty(gdtAdUnitId)) {
            String errorMessage = "GDT interstitialAd adUnitId为空";
            log(errorMessage);
            super.onAdFailedToLoad(1538, errorMessage);
            return;
        }

        // The previous ad is destroyed, so only the newest ad's callbacks set mAdLoaded.
        if (mUnifiedInterstitialAd != null) {
            mUnifiedInterstitialAd.destroy();
        }
        mUnifiedInterstitialAd = new UnifiedInterstitialAD(activity, gdtAdUnitId, new MergeGDTInterstitialAdCallback());
        // This load and the later show use the SDK's regular interstitial calls, not the
        // full-screen ones.
        mUnifiedInterstitialAd.loadAD();
    }

    /**
     * 显示广告
     * @param activity  上下文
     * @param params    参数
     */
    @Override
    public void showAd(@NonNull Activity activity, Bundle params) {
        // When isAdLoaded is false the call does nothing and reports no error.
        if (isAdLoaded()) {
            mUnifiedInterstitialAd.show(activity);
        }
    }

    /**
     * 广告是否已加载
     * @return  true - 已加载
     *          false - 未加载
     */
    @Override
    public boolean isAdLoaded() {
        // mAdLoaded is set in onADReceive and cleared by loadAd, but not after onADClosed.
        return mUnifiedInterstitialAd != null && mAdLoaded;
    }

    /**
     * 广点通添屏回调
     */
    class MergeGDTInterstitialAdCallback implements UnifiedInterstitialADListener {

        @Override
        public void onADReceive() {
            // The flag is set before onAdLoaded so a listener showing the ad at once passes the
            // isAdLoaded check.
            mAdLoaded = true;
            MergeGDTInterstitialAd.super.onAdLoaded(MergeGDTInterstitialAd.this);
        }

        @Override
        public void onVideoCached() {

        }

        @Override
        public void onNoAD(AdError adError) {
            String errorMessage = String.format("GDT interstitialAd 加载失败, 错误码：%s, %s",
                    adError.getErrorCode(), adError.getErrorMsg());
            log(errorMessage);
            // Code 1539 marks an SDK load failure; 1538 is kept for a missing ad unit id.
            MergeGDTInterstitialAd.super.onAdFailedToLoad(1539, errorMessage);
        }

        @Override
        public void onADOpened() {
            MergeGDTInterstitialAd.super.onAdOpened();
        }

        @Override
        public void onADExposure() {

        }

        @Override
        public void onADClicked() {
            MergeGDTInterstitialAd.super.onAdClicked();
        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADClosed() {
            // Only the close is forwarded; the instance and flag stay as they are.
            MergeGDTInterstitialAd.super.onAdClosed();
        }

        @Override
        public void onRenderSuccess() {

        }

        @Override
        public void onRenderFail() {

        }
    }

}
