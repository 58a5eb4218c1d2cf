package com.zennerel.extension.ads.mediation;

//--插屏广告
public abstract class MediationInterstitialAd extends MediationAd {
}
