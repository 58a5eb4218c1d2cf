/*
 * A native ad considers itself loaded only while a subclass-supplied view is set. loadAd clears
 * that view, and showAd adds it to the activity's content at the view's own layout size when it
 * has no parent.
 */
package com.zennerel.extension.ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

//--原生广告：加载得到广告视图，展示时按视图自身大小放到页面上
public abstract class MediationNativeAd extends MediationAd {

    private View mNativeAdView;

    protected void setNativeAdView(View nativeAdView) {
        mNativeAdView = nativeAdView;
    }

    @Override
    public void loadAd(@NonNull Activity activity, Bundle params) {
        super.loadAd(activity, params);
        // Clearing the view makes isAdLoaded false until a subclass sets a new view for this load.
        mNativeAdView = null;
    }

    @Override
    public void showAd(@NonNull Activity activity, Bundle params) {
        // A view already attached is skipped, so a second showAd does not trigger addView's
        // exception for a view with a parent.
        if (mNativeAdView != null && mNativeAdView.getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(mNativeAdView);
        }
    }

    @Override
    public boolean isAdLoaded() {
        return mNativeAdView != null;
    }

    /**
     * Divides by the display density and rounds half up; for example, 301 px at density 2.0 gives
     * 150.5 + 0.5 = 151.0, which becomes 151 dip.
     */
    protected int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
