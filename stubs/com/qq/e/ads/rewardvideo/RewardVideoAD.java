// Stand-in for the GDT ad service's rewarded video: a plain ad with no network. loadAD answers on
// the main looper (loaded when GDTAdSdk.check allows it, else onError); showAD shows the loaded ad
// once: shown and exposed at once, then, when its video has played, complete, reward and close.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {

    static final long VIDEO_MILLIS = 2000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mPosId;
    private final RewardVideoADListener mListener;
    private boolean mLoaded;
    private boolean mShown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    public void loadAD() {
        mHandler.post(() -> {
            AdError error = GDTAdSdk.check(mPosId);
            if (error != null) {
                mListener.onError(error);
                return;
            }
            mLoaded = true;
            mShown = false;
            mListener.onADLoad();
            mListener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return mShown;
    }

    public void showAD(Activity activity) {
        if (!mLoaded || mShown) {
            mListener.onError(new AdError(102, mShown ? "ad already shown" : "ad not loaded"));
            return;
        }
        mShown = true;
        mListener.onADShow();
        mListener.onADExpose();
        mHandler.postDelayed(() -> {
            mListener.onVideoComplete();
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", mPosId + "-" + System.currentTimeMillis());
            mListener.onReward(reward);
            mListener.onADClose();
        }, VIDEO_MILLIS);
    }
}
