/*
 * Rewarded-video ad base whose subclasses call onRewarded and onError to pass those two events on
 * to the inherited listener; each call does nothing while no listener is set.
 */
package com.zennerel.extension.ads.mediation;

//--激励视频广告：另有发放奖励和展示错误两个事件
public abstract class MediationRewardedVideoAd extends MediationAd {

    protected void onRewarded() {
        if (mListener != null) {
            mListener.onRewarded();
        }
    }

    protected void onError(String message) {
        if (mListener != null) {
            mListener.onError(message);
        }
    }
}
