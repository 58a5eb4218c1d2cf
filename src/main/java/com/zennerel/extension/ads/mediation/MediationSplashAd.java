/*
 * Splash ad base that keeps the caller's container view for subclasses to show the ad in; it stays
 * null until setSplashContainer is called.
 */
package com.zennerel.extension.ads.mediation;

import android.view.ViewGroup;

//--开屏广告：展示在调用方给的容器里
public abstract class MediationSplashAd extends MediationAd {

    protected ViewGroup mSplashContainer;

    public void setSplashContainer(ViewGroup container) {
        mSplashContainer = container;
    }
}
