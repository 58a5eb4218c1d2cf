// Stand-in for the GDT ad service's native express ad: a plain ad with no network. loadAD(count)
// answers on the main looper with count plain views of the requested ADSize (when GDTAdSdk.check
// allows it, else onNoAD).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final ADSize mAdSize;
    private final String mPosId;
    private final NativeExpressADListener mListener;
    /**
     * The video settings are kept but read by nothing here, so no stub view plays video.
     */
    private VideoOption mVideoOption;
    private int mMinVideoDuration;
    private int mMaxVideoDuration;

    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        mContext = context;
        mAdSize = adSize;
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

    public void loadAD(int count) {
        mHandler.post(() -> {
            AdError error = GDTAdSdk.check(mPosId);
            if (error != null) {
                mListener.onNoAD(error);
                return;
            }
            List<NativeExpressADView> views = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                // Views have no content, and each reports to this one listener; count is not
                // capped, and 0 gives an empty list.
                views.add(new NativeExpressADView(mContext, mAdSize, mListener));
            }
            mListener.onADLoaded(views);
        });
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError adError);

        void onADLoaded(List<NativeExpressADView> list);

        void onRenderSuccess(NativeExpressADView nativeExpressADView);

        void onRenderFail(NativeExpressADView nativeExpressADView);

        void onADExposure(NativeExpressADView nativeExpressADView);

        void onADClicked(NativeExpressADView nativeExpressADView);

        void onADClosed(NativeExpressADView nativeExpressADView);

        void onADLeftApplication(NativeExpressADView nativeExpressADView);
    }
}
