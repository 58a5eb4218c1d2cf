/*
 * Events an ad reports to the code that loaded it; MediationAd's protected methods forward the
 * load, open, click and close events here.
 */
package com.zennerel.extension.ads.mediation;

//--加载广告的一方收到的广告事件
public interface MediationAdListener {

    void onAdLoaded(MediationAd ad);

    void onAdFailedToLoad(int code, String message);

    void onAdOpened();

    void onAdClicked();

    void onAdClosed();

    void onRewarded();

    void onError(String message);
}
