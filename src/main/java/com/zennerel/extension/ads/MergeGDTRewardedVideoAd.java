/*
 * Wraps a GDT RewardVideoAD for the mediation rewarded video API, tracking readiness in a
 * mAdLoaded field declared in this class. loadAd clears that flag, checks the ad unit id and
 * starts a new load, and onADLoad sets the flag again. showAd refuses to play an ad that is not
 * loaded or has already been shown, reporting each case through onError. The listener forwards
 * show, reward, click, close and error events.
 */
package com.zennerel.extension.ads;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.zennerel.extension.ads.mediation.MediationRewardedVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * 广点通激励视频广告
 */
public class MergeGDTRewardedVideoAd extends MediationRewardedVideoAd {

    /**
     * 广告是否已加载
     */
    private boolean mAdLoaded;

    /**
     * 激励视频广告
     */
    private RewardVideoAD mRewardVideoAd;

    /**
     * 加载广告
     * @param activity  上下文
     * @param params    加载参数
     */
    @Override
    public void loadAd(@NonNull Activity activity, Bundle params) {
        super.loadAd(activity, params);
        // The flag is cleared before the unit id check, so a load that fails at once still leaves
        // isAdLoaded false.
        mAdLoaded = false;
        String gdtAdUnitId = params.getString("adUnitId");

        if (TextUtils.isEmpty(gdtAdUnitId)) {
            String errorMessage = "GDT rewardedVideoAd adUnitId 为空";
            log(errorMessage);

            super.onAdFailedToLoad(1538, errorMessage);
            return;
        }

        // A new RewardVideoAD replaces the field on every successful check, so showAd always works
        // with the latest request.
        mRewardVideoAd = new RewardVideoAD(activity, gdtAdUnitId, new MergeGDTRewardVideoAdCallback());
        mRewardVideoAd.loadAD();
    }

    /**
     * 显示广告
     * @param activity  上下文
     * @param params    显示广告
     */
    @Override
    public void showAd(@NonNull Activity activity, Bundle params) {
        // The base showAd runs first, whatever the ad's state.
        super.showAd(activity, params);

        if (isAdLoaded()) {
            // mAdLoaded stays true after a close, so hasShown is what blocks showing the same ad
            // twice.
            if (!mRewardVideoAd.hasShown()) {
                mRewardVideoAd.showAD(activity);
            } else {
                String errorMsg = "广点通:此条广告已经展示过，请再次请求广告后进行广告展示！";
                super.onError(errorMsg);
            }

        } else {
            // Missing or unfinished loads are reported through onError, not as a load failure.
            String errorMsg = "广点通广告未加载成功";
            super.onError(errorMsg);
        }
    }

    @Override
    @RestrictTo(RestrictTo.Scope.TESTS)
    public void showAd(@NonNull Activity activity) {
        super.showAd(activity);
    }

    /**
     * 广告是否准备好
     * @return  true - 已准备好 false - 未准备好
     */
    @Override
    public boolean isAdLoaded() {
        // Reads this class's own mAdLoaded field, which is set in onADLoad and cleared by loadAd.
        return mRewardVideoAd != null && mAdLoaded;
    }

    /**
     * 广点通激励视频广告回调 rewarded Video Ad Callback
     */
    class MergeGDTRewardVideoAdCallback implements RewardVideoADListener {

        @Override
        public void onADLoad() {
            log("gdt onADLoad");
            // The flag is set before onAdLoaded so a listener that shows the ad at once passes
            // isAdLoaded.
            mAdLoaded = true;
            MergeGDTRewardedVideoAd.super.onAdLoaded(MergeGDTRewardedVideoAd.this);
        }

        @Override
        public void onVideoCached() {

        }

        @Override
        public void onADShow() {
            log("gdt onADShow");
            MergeGDTRewardedVideoAd.super.onAdOpened();
        }

        @Override
        public void onADExpose() {

        }

        @Override
        public void onReward(Map<String, Object> map) {
            log("gdt onReward");
            // The reward map from the SDK is not passed on; the base class only learns that a
            // reward happened.
            MergeGDTRewardedVideoAd.super.onRewarded();
        }

        @Override
        public void onADClick() {
            log("gdt onADClick");
            MergeGDTRewardedVideoAd.super.onAdClicked();
        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onADClose() {
            log("gdt onADClose");
            MergeGDTRewardedVideoAd.super.onAdClosed();
        }

        @Override
        public void onError(AdError adError) {
            int errorCode = adError.getErrorCode();
            String errorMessage = String.format("GDT rewardedVideoAd 加载失败，错误码：%s，%s",
                    adError.getErrorCode(), adError.getErrorMsg());
            log(errorMessage);
            // SDK code 5012 goes to onError; every other code is reported as load failure 1539.
            if (errorCode == 5012) {
                MergeGDTRewardedVideoAd.super.onError(errorMessage);
            } else {
                MergeGDTRewardedVideoAd.super.onAdFailedToLoad(1539, errorMessage);
            }
        }
    }

}
