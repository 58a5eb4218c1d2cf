/*
 * Callback for one ad network's initialization: onSuccess hands back the ready adapter, and
 * onFailure gives a message.
 */
package com.zennerel.extension.ads.mediation.callbacks;

import com.zennerel.extension.ads.mediation.MediationAdapter;

//--广告平台初始化结果
public interface MediationInitializationCallback {

    void onSuccess(MediationAdapter adapter);

    void onFailure(String message);
}
