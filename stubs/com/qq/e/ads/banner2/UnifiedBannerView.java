// Stand-in for the GDT ad service's banner: a plain view with no network. loadAD answers on the main
// looper (received when GDTAdSdk.check allows it, else onNoAD); once received, the view on screen
// is an exposure, a click on it a click, and its leaving the screen (or destroy) a close.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends View {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mPosId;
    private final UnifiedBannerADListener mListener;
    private int mRefreshSeconds;
    private boolean mReceived;
    private boolean mExposed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        mPosId = posId;
        mListener = listener;
        setOnClickListener(v -> {
            if (mReceived) {
                mListener.onADClicked();
            }
        });
    }

    public void setRefresh(int seconds) {
        mRefreshSeconds = seconds;
    }

    public void loadAD() {
        mHandler.post(() -> {
            AdError error = GDTAdSdk.check(mPosId);
            if (error != null) {
                mListener.onNoAD(error);
                return;
            }
            mReceived = true;
            mListener.onADReceive();
            if (isAttachedToWindow()) {
                expose();
            }
        });
    }

    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        mReceived = false;
    }

    private void expose() {
        mExposed = true;
        mListener.onADExposure();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mReceived && !mExposed) {
            expose();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mExposed) {
            mExposed = false;
            mListener.onADClosed();
        }
    }
}
