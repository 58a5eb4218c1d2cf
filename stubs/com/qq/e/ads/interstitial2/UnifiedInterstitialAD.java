// Stand-in for the GDT ad service's interstitial: a plain ad with no network. loadAD fetches an
// image ad (pattern 1), loadFullScreenAD a video ad (pattern 2, its length within the set min/max
// seconds); either answers on the main looper (received when GDTAdSdk.check allows it, else
// onNoAD). A show opens and exposes the ad, plays the video to its media listener, and closes the
// ad when its time is up (a loaded ad shows once); close() closes it earlier, destroy() drops
// what is pending.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {

    static final int IMAGE = 1;
    static final int VIDEO = 2;
    static final int IMAGE_SECONDS = 5;
    static final int VIDEO_SECONDS = 15;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mPosId;
    private final UnifiedInterstitialADListener mListener;
    private UnifiedInterstitialMediaListener mMediaListener;
    private VideoOption mVideoOption;
    private int mMinVideoDuration;
    private int mMaxVideoDuration;
    private int mPatternType;
    private boolean mLoaded;
    private boolean mShowing;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        mVideoOption = videoOption;
    }

    public void setMinVideoDuration(int seconds) {
        mMinVideoDuration = seconds;
    }

    public void setMaxVideoDuration(int seconds) {
        mMaxVideoDuration = seconds;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        mMediaListener = mediaListener;
    }

    public int getAdPatternType() {
        return mPatternType;
    }

    public void loadAD() {
        load(IMAGE);
    }

    public void loadFullScreenAD() {
        load(VIDEO);
    }

    public void show(Activity activity) {
        present();
    }

    public void showFullScreenAD(Activity activity) {
        present();
    }

    public void close() {
        if (mShowing) {
            mShowing = false;
            mHandler.removeCallbacksAndMessages(null);
            mListener.onADClosed();
        }
    }

    public void destroy() {
        mShowing = false;
        mLoaded = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    private void load(int patternType) {
        mHandler.post(() -> {
            AdError error = GDTAdSdk.check(mPosId);
            if (error != null) {
                mListener.onNoAD(error);
                return;
            }
            mPatternType = patternType;
            mLoaded = true;
            mListener.onADReceive();
            mListener.onRenderSuccess();
            if (patternType == VIDEO) {
                mListener.onVideoCached();
            }
        });
    }

    private void present() {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        mShowing = true;
        mListener.onADOpened();
        mListener.onADExposure();
        int seconds = IMAGE_SECONDS;
        if (mPatternType == VIDEO) {
            seconds = mMaxVideoDuration > 0 ? Math.min(VIDEO_SECONDS, mMaxVideoDuration) : VIDEO_SECONDS;
            seconds = Math.max(seconds, mMinVideoDuration);
            if (mMediaListener != null) {
                mMediaListener.onVideoInit();
                mMediaListener.onVideoReady(seconds * 1000L);
                mMediaListener.onVideoStart();
            }
            mHandler.postDelayed(() -> {
                if (mMediaListener != null) {
                    mMediaListener.onVideoComplete();
                }
            }, seconds * 1000L);
        }
        mHandler.postDelayed(this::close, seconds * 1000L);
    }
}
