/*
 * Loads a single GDT native express ad and exposes its view through the mediation native API.
 * loadAd first destroys any current view, checks the ad unit id, converts the requested pixel size
 * to dp and requests one ad with muted autoplay video options. When the SDK delivers it, the
 * listener renders the view, hands it to the base class with setNativeAdView and reports the load.
 * Exposure, click and close events are forwarded as opened, clicked and closed.
 */
package com.zennerel.extension.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.zennerel.extension.ads.mediation.MediationNativeAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 广点通原生广告
 */
public class MergeGDTNativeAd extends MediationNativeAd {

    /**
     * native ad
     */
    private NativeExpressAD mNativeExpressAd;

    /**
     * native ad view
     */
    private NativeExpressADView mNativeExpressAdView;

    /**
     * 加载广告
     * @param activity  上下文
     * @param params    参数
     */
    @Override
    public void loadAd(@NonNull Activity activity, Bundle params) {
        super.loadAd(activity, params);
        // Destroying before the unit id check means even a load that fails at once drops the
        // previous view.
        destroy(activity);
        String gdtAdUnitId = params.getString("adUnitId");
        // Width and height are in pixels, each defaulting to 600, and are turned into dp before
        // the ADSize is built.
        int width = params.getInt("width", 600);
        int height = params.getInt("height", 600);
        if (TextUtils.isEmpty(gdtAdUnitId)) {
            String errorMessage = "GDT nativeAd adUnitId为空";
            log(errorMessage);
            super.onAdFailedToLoad(1538, errorMessage);
            return;
        }



        ADSize adSize = getGDTNativeAdSize(activity.getApplicationContext(), width, height);
        mNativeExpressAd = new NativeExpressAD(activity, adSize, gdtAdUnitId, new MergeGDTNativeAdCallback());
        // These options are applied before loading; the null check skips them only if
        // getVideoOption returns nothing.
        VideoOption videoOption = getVideoOption();
        if (videoOption != null) {
            mNativeExpressAd.setVideoOption(videoOption);
        }
        mNativeExpressAd.setMinVideoDuration(0);
        mNativeExpressAd.setMaxVideoDuration(0);
        // This requests exactly one ad, which is why onADLoaded reads only the first list entry.
        mNativeExpressAd.loadAD(1);
    }

    /**
     * 显示广告
     * @param activity  上下文
     * @param params    显示参数
     */
    @Override
    public void showAd(@NonNull Activity activity, Bundle params) {
        super.showAd(activity, params);
    }

    @Override
    @RestrictTo(RestrictTo.Scope.TESTS)
    public void showAd(@NonNull Activity activity) {
        super.showAd(activity);
    }

    /**
     * 销毁广告
     */
    @Override
    public void destroy(Activity context) {
        // Only the view is destroyed and dropped. The NativeExpressAD loader stays until the next
        // loadAd replaces it.
        if (mNativeExpressAdView != null) {
            mNativeExpressAdView.destroy();
            mNativeExpressAdView = null;
            setNativeAdView(null);
        }
    }

    /**
     * 计算广告大小
     * @param width   宽度（px）
     * @param height  高度（px）
     * @return adSize GDTNative Ad Size
     */
    private ADSize getGDTNativeAdSize(Context context, int width, int height) {
        // Both sizes go through px2dip with the given context before the ADSize is built.
        int widthDp = px2dip(context, width);
        int heightDp = px2dip(context, height);
        return new ADSize(widthDp, heightDp);
    }

    public VideoOption getVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        // Feed autoplay runs muted while the detail page plays with sound.
        builder.setAutoPlayPolicy(1);
        builder.setAutoPlayMuted(true);
        builder.setDetailPageMuted(false);
        return builder.build();
    }


    /**
     * 广点通原生广告回调
     */
    class MergeGDTNativeAdCallback implements NativeExpressAD.NativeExpressADListener {

        @Override
        public void onNoAD(AdError adError) {
            String errorMessage = String.format("GDT nativeAd 加载失败，错误码：%s，%s",
                    adError.getErrorCode(), adError.getErrorMsg());
            log(errorMessage);
            MergeGDTNativeAd.super.onAdFailedToLoad(1539, errorMessage);
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            // 释放前一个NativeExpressADView的资源
            if (mNativeExpressAdView != null) {
                mNativeExpressAdView.destroy();
            }
            mNativeExpressAdView = list.get(0);
            // The new view is rendered and registered with the base class before onAdLoaded fires,
            // so listeners can attach it right away.
            mNativeExpressAdView.render();
            setNativeAdView(mNativeExpressAdView);
            MergeGDTNativeAd.super.onAdLoaded(MergeGDTNativeAd.this);
        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {
            // A render failure is only logged; the load was already reported as successful in
            // onADLoaded.
            String errorMessage = "GDT nativeAd 渲染失败";
            log(errorMessage);
        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            // Exposure is what the base class receives as the ad being opened.
            MergeGDTNativeAd.super.onAdOpened();
        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            MergeGDTNativeAd.super.onAdClicked();
        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            // The close is forwarded without destroying the view; destroy or the next loadAd does
            // that.
            MergeGDTNativeAd.super.onAdClosed();
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

        }
    }
}
