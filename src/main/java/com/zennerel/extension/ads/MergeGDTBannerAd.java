/*
 * Adapts a GDT UnifiedBannerView to the mediation banner API. loadAd checks the ad unit id,
 * destroys any earlier view and starts a new one with an auto-refresh interval. The inner listener
 * turns SDK events into the base class's loaded, failed, opened, clicked and closed notifications.
 * The view reaches the base class through setBannerView only when an ad arrives, and destroy
 * withdraws it and clears the inherited mAdLoaded flag.
 */
package com.zennerel.extension.ads;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.zennerel.extension.ads.mediation.MediationBannerAd;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * 广点通 Banner
 */
public class MergeGDTBannerAd extends MediationBannerAd {

    /**
     * banner ad
     */
    private UnifiedBannerView mUnifiedBannerView;


    /**
     * 加载广告
     * @param activity  上下文
     * @param params    加载参数
     */
    @Override
    public void loadAd(@NonNull Activity activity, Bundle params) {
        super.loadAd(activity, params);
        String gdtAdUnitId = params.getString("adUnitId");
        // The refresh interval defaults to 30 when the Bundle has no int under this key.
        int refreshSeconds = params.getInt("refreshInterval", 30);
        if (TextUtils.isEmpty(gdtAdUnitId)) {
            String errorMsg = "GDT Banner adUnitId 为空";
            log(errorMsg);
            // Code 1538 marks a missing ad unit id; SDK load failures use 1539 instead.
            onAdFailedToLoad(1538, errorMsg);
            return;
        }

        // Tearing down the old view first also resets mAdLoaded and clears the view from the base
        // class, so isAdLoaded is false until the new view receives an ad.
        destroy(activity);
        mUnifiedBannerView = new UnifiedBannerView(activity, gdtAdUnitId, new MergeGDTUnifiedBannerAdCallback());
        mUnifiedBannerView.setRefresh(refreshSeconds);
        mUnifiedBannerView.loadAD();
    }

    /**
     * 显示广告
     * @param activity  上下文
     * @param params    显示参数
     */
    @Override
    @RestrictTo(RestrictTo.Scope.TESTS)
    public void showAd(@NonNull Activity activity, Bundle params) {
        super.showAd(activity, params);
    }

    @Override
    @RestrictTo(RestrictTo.Scope.TESTS)
    public void showAd(@NonNull Activity activity) {
        super.showAd(activity);
    }

    /**
     * 广告是否准备好
     * @return  true - 已准备好、false - 未准备好
     */
    @Override
    public boolean isAdLoaded() {
        // Becomes true on onADReceive and false again on destroy.
        return mAdLoaded;
    }

    /**
     * 销毁广告
     */
    @Override
    public void destroy(Activity context) {
        if (mUnifiedBannerView != null) {
            mUnifiedBannerView.destroy();
        }
        mAdLoaded = false;
        setBannerView(null);
    }

    /**
     * 广点通 Unified Banner Ad Callback
     */
    class MergeGDTUnifiedBannerAdCallback implements UnifiedBannerADListener {

        // 当拉取广告条数为0的时候，会回调此方法
        @Override
        public void onNoAD(AdError error) {
            String errorMsg = String.format("GDT banner 加载失败， 错误码：%s, %s",
                    error.getErrorCode(), error.getErrorMsg());
            log(errorMsg);
            // The view is not handed over here, so the base class keeps whatever banner view it
            // had, which is null after the destroy in loadAd.
            MergeGDTBannerAd.super.onAdFailedToLoad(1539, errorMsg);
        }

        // 当获得广告后，将会回调此方法
        @Override
        public void onADReceive() {
            // The flag and view are set before onAdLoaded so a listener reacting to it already
            // sees a ready ad.
            mAdLoaded = true;
            setBannerView(mUnifiedBannerView);
            MergeGDTBannerAd.super.onAdLoaded(MergeGDTBannerAd.this);
        }

        // 当广告曝光的时候，回调此方法
        @Override
        public void onADExposure() {
            MergeGDTBannerAd.super.onAdOpened();
        }

        // 当广告点击的时候，回调此方法
        @Override
        public void onADClicked() {
            MergeGDTBannerAd.super.onAdClicked();
        }

        // 点击导致应用进入后台时，回调此方法
        @Override
        public void onADLeftApplication() {
        }

        // 当广告被用户手动关闭以及广告被崩溃关闭的时候，将会回调此方法
        @Override
        public void onADClosed() {
            MergeGDTBannerAd.super.onAdClosed();
        }
    }
}
