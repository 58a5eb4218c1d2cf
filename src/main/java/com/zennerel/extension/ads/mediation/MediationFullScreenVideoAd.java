package com.zennerel.extension.ads.mediation;

//--全屏视频广告
public abstract class MediationFullScreenVideoAd extends MediationAd {
}
