/*
 * Drives a GDT UnifiedInterstitialAD in full-screen mode for the mediation full-screen video API.
 * loadAd validates the ad unit id, releases any previous instance, configures video options and
 * duration bounds, then starts a full-screen load. The inner listener sets the inherited mAdLoaded
 * flag on receipt, attaches a media listener for video-pattern ads to report playback errors, and
 * forwards open, click and close events. Closing releases the instance, so each shown ad needs a
 * new loadAd.
 */
package com.zennerel.extension.ads;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zennerel.extension.ads.mediation.MediationFullScreenVideoAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

/**
 * 广点通添屏激励 ad
 */
public class MergeGDTFullScreenVideoAd extends MediationFullScreenVideoAd {

    /**
     * Unified Interstitial AD
     */
    private UnifiedInterstitialAD mUnifiedInterstitialAd;

    /**
     * 加载广告
     * @param activity  上下文
     * @param params    参数
     */
    @Override
    public void loadAd(@NonNull Activity activity, Bundle params) {
        // A null Bundle is replaced so the unit id lookup below returns null and the call fails
        // with code 1538 rather than throwing.
        if (params == null) {
            params = new Bundle();
        }
        super.loadAd(activity, params);
        String gdtAdUnitId = params.getString("adUnitId");

        if (TextUtils.isEmpty(gdtAdUnitId)) {
            String errorMsg = "GDT fullScreen adUnitId为空";
            log(errorMsg);
            super.onAdFailedToLoad(1538, "GDT fullScreenVideo adUnitId为空");
            return;
        }

        // Closes and destroys any earlier instance before the field is pointed at a new one.
        releaseAd();

        mUnifiedInterstitialAd = new UnifiedInterstitialAD(activity, gdtAdUnitId, new MergeGDTFullScreenVideoAdCallback());
        // A VideoOption built with all builder defaults.
        VideoOption vo = new VideoOption.Builder()
                .build();
        mUnifiedInterstitialAd.setVideoOption(vo);
        // Video length bounds of 5 and 30 are passed to the SDK before the load starts.
        mUnifiedInterstitialAd.setMinVideoDuration(5);
        mUnifiedInterstitialAd.setMaxVideoDuration(30);
        mUnifiedInterstitialAd.loadFullScreenAD();
    }

    /**
     * 显示广告
     * @param activity  上下文
     * @param params    参数
     */
    @Override
    public void showAd(@NonNull Activity activity, Bundle params) {
        // When no ad is loaded nothing is shown and no error is reported to the base class.
        if (isAdLoaded()) {
            mUnifiedInterstitialAd.showFullScreenAD(activity);
        }
    }

    /**
     * 广告是否已加载
     * @return  true - 已加载 false - 未加载
     */
    @Override
    public boolean isAdLoaded() {
        // Both checks are needed: releaseAd nulls the instance after a close, while mAdLoaded is
        // not reset there.
        return mUnifiedInterstitialAd != null && mAdLoaded;
    }

    /**
     * 销毁广告
     */
    private void releaseAd() {
        // close is called before destroy, and the field is set to null so isAdLoaded and showAd
        // treat the ad as gone.
        if (mUnifiedInterstitialAd != null) {
            mUnifiedInterstitialAd.close();
            mUnifiedInterstitialAd.destroy();
            mUnifiedInterstitialAd = null;
        }
    }

    /**
     * 广点通 fullScreenVideo 回调
     */
    class MergeGDTFullScreenVideoAdCallback implements UnifiedInterstitialADListener {

        // 广告加载完成 在收到onADReceive()回调之后才能调用展示
        @Override
        public void onADReceive() {
            mAdLoaded = true;
            // The base class is told the ad is loaded before any media listener is attached.
            MergeGDTFullScreenVideoAd.super.onAdLoaded(MergeGDTFullScreenVideoAd.this);
            // 视频类型的广告
            if(mUnifiedInterstitialAd.getAdPatternType() == 2){
                // Only the error callback does work; all other video stages are ignored.
                mUnifiedInterstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                    }
                    @Override
                    public void onVideoLoading() {
                    }
                    @Override
                    public void onVideoReady(long videoDuration) {
                    }
                    @Override
                    public void onVideoStart() {
                    }
                    @Override
                    public void onVideoPause() {
                    }
                    @Override
                    public void onVideoComplete() {
                    }
                    @Override
                    public void onVideoError(AdError adError) {
                        // The SDK error code and message are logged, then reported to the base
                        // class as a load failure with code 1541, separate from 1538 and 1539.
                        String logInfo = String.format("GDT fullScreenVideoAd 加载失败, 错误码：%s, %s",
                                adError.getErrorCode(), adError.getErrorMsg());
                        log(logInfo);
                        String errorMsg = String.format("GDT fullScreenVideoAd 播放失败, 错误码：%s, %s",
                                adError.getErrorCode(), adError.getErrorMsg());
                        MergeGDTFullScreenVideoAd.super.onAdFailedToLoad(1541, errorMsg);
                    }
                    @Override
                    public void onVideoPageOpen(){
                    }
                    @Override
                    public void onVideoPageClose(){
                    }
                });
            }
        }

        // 视频素材加载完成
        @Override
        public void onVideoCached() {
        }

        // 广告加载失败
        @Override
        public void onNoAD(AdError adError) {
            String errorMsg = String.format("GDT fullScreenVideoAd 加载失败, 错误码：%s, %s",
                    adError.getErrorCode(), adError.getErrorMsg());
            log(errorMsg);
            // Code 1539 marks an SDK no-ad result, as opposed to 1538 for a missing ad unit id.
            MergeGDTFullScreenVideoAd.super.onAdFailedToLoad(1539, errorMsg);
        }

        // 广告曝光回调
        @Override
        public void onADExposure() {

        }

        // 广告打开回调
        @Override
        public void onADOpened() {
            MergeGDTFullScreenVideoAd.super.onAdOpened();
        }

        // 广告点击回调
        @Override
        public void onADClicked() {
            MergeGDTFullScreenVideoAd.super.onAdClicked();
        }

        // 广告关闭回调
        @Override
        public void onADClosed() {
            MergeGDTFullScreenVideoAd.super.onAdClosed();
            // The ad is released after notifying the base class, so a second show needs a fresh
            // loadAd.
            releaseAd();
        }

        // 广告离开当前应用回调，用户点击广告后离开当前应用.
        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onRenderSuccess() {

        }

        @Override
        public void onRenderFail() {

        }
    }

}
