// Stand-in for the GDT ad service's splash ad: a plain ad with no network. fetchAdOnly answers on
// the main looper (loaded when GDTAdSdk.check allows it, else onNoAD); showAd puts a plain view in
// the container (present, exposure, a click on it is a click), counts down a second at a time and
// then takes the view away and reports dismissed.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class SplashAD {

    static final long SHOW_MILLIS = 3000;
    static final long VALID_MILLIS = 30 * 60 * 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final String mPosId;
    private final SplashADListener mListener;
    private boolean mLoaded;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        mContext = context;
        mPosId = posId;
        mListener = listener;
    }

    public void fetchAdOnly() {
        mHandler.post(() -> {
            AdError error = GDTAdSdk.check(mPosId);
            if (error != null) {
                mListener.onNoAD(error);
                return;
            }
            mLoaded = true;
            mListener.onADLoaded(System.currentTimeMillis() + VALID_MILLIS);
        });
    }

    public void showAd(ViewGroup container) {
        if (!mLoaded) {
            mListener.onNoAD(new AdError(102, "ad not loaded"));
            return;
        }
        mLoaded = false;
        View view = new View(mContext);
        view.setOnClickListener(v -> mListener.onADClicked());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mListener.onADPresent();
        mListener.onADExposure();
        for (long left = SHOW_MILLIS - 1000; left >= 0; left -= 1000) {
            long millisUntilFinished = left;
            mHandler.postDelayed(() -> mListener.onADTick(millisUntilFinished), SHOW_MILLIS - left);
        }
        mHandler.postDelayed(() -> {
            container.removeView(view);
            mListener.onADDismissed();
        }, SHOW_MILLIS);
    }
}
