// Stand-in for the GDT ad service's native express ad view: a plain view sized to its ADSize (dp).
// render() answers render success on the main looper; on screen it is an exposure, a click on it a
// click, and its leaving the screen (or destroy) a close.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class NativeExpressADView extends View {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final NativeExpressAD.NativeExpressADListener mListener;
    private boolean mExposed;
    private boolean mDestroyed;

    NativeExpressADView(Context context, ADSize adSize, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        mListener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(Math.round(adSize.mWidthDp * density),
                Math.round(adSize.mHeightDp * density)));
        setOnClickListener(v -> mListener.onADClicked(this));
    }

    public void render() {
        mHandler.post(() -> {
            if (!mDestroyed) {
                mListener.onRenderSuccess(this);
            }
        });
    }

    public void destroy() {
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mDestroyed && !mExposed) {
            mExposed = true;
            mListener.onADExposure(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mExposed) {
            mExposed = false;
            mListener.onADClosed(this);
        }
    }
}
