/*
 * Base for an ad-platform adapter. Subclasses implement initialize, which takes a context, a
 * params Bundle and a callback, and they log through AdsLogger with their class name as prefix.
 */
package com.zennerel.extension.ads.mediation;

import android.content.Context;
import android.os.Bundle;

import com.zennerel.extension.ads.mediation.callbacks.MediationInitializationCallback;

//--广告平台适配器：初始化一个广告平台
public abstract class MediationAdapter {

    public abstract void initialize(Context activity, Bundle params,
                                    MediationInitializationCallback callback);

    protected void log(String msg) {
        AdsLogger.log(getClass().getSimpleName() + ": " + msg);
    }
}
