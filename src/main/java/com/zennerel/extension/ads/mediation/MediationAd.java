/*
 * Base for every ad format: it holds a loaded flag and a single listener. Subclasses report events
 * through the protected on* methods, which forward to the listener only when one is set. loadAd
 * clears the flag, and showAd(activity) delegates to showAd with null params.
 */
package com.zennerel.extension.ads.mediation;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

//--各类广告的基类：加载、展示、销毁，并把广告事件交给加载它的一方
public abstract class MediationAd {

    /**
     * Cleared by each loadAd and set by subclasses; isAdLoaded returns it unless a subclass
     * overrides that method.
     */
    protected boolean mAdLoaded;

    /**
     * Holds one listener, and setting a new one replaces the old; while it is null, every
     * forwarder below does nothing.
     */
    MediationAdListener mListener;

    public void setAdListener(MediationAdListener listener) {
        mListener = listener;
    }

    /**
     * Subclasses that override this must call super, or the flag keeps its value from the previous
     * load.
     */
    public void loadAd(@NonNull Activity activity, Bundle params) {
        mAdLoaded = false;
    }

    public void showAd(@NonNull Activity activity, Bundle params) {
    }

    public void showAd(@NonNull Activity activity) {
        showAd(activity, null);
    }

    public boolean isAdLoaded() {
        return mAdLoaded;
    }

    public void destroy(Activity context) {
    }

    protected void log(String msg) {
        AdsLogger.log(getClass().getSimpleName() + ": " + msg);
    }

    protected void onAdLoaded(MediationAd ad) {
        if (mListener != null) {
            mListener.onAdLoaded(ad);
        }
    }

    protected void onAdFailedToLoad(int code, String message) {
        if (mListener != null) {
            mListener.onAdFailedToLoad(code, message);
        }
    }

    protected void onAdOpened() {
        if (mListener != null) {
            mListener.onAdOpened();
        }
    }

    protected void onAdClicked() {
        if (mListener != null) {
            mListener.onAdClicked();
        }
    }

    protected void onAdClosed() {
        if (mListener != null) {
            mListener.onAdClosed();
        }
    }
}
