/*
 * A banner adds the view a subclass supplies to the activity's content, at full width along the
 * bottom. The view is attached only when it is set and not yet attached anywhere.
 */
package com.zennerel.extension.ads.mediation;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

//--Banner 广告：展示时把广告视图放到页面底部
public abstract class MediationBannerAd extends MediationAd {

    private View mBannerView;

    protected void setBannerView(View bannerView) {
        mBannerView = bannerView;
    }

    @Override
    public void showAd(@NonNull Activity activity, Bundle params) {
        // The parent check skips a view that is already attached, so a repeated showAd does not
        // re-add it; addView would throw IllegalStateException for a view that has a parent.
        if (mBannerView != null && mBannerView.getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            // These are FrameLayout params with match-parent width, wrap-content height and bottom
            // gravity.
            content.addView(mBannerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }
}
