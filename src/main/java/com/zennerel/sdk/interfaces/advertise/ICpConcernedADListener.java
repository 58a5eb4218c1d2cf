/*
 * Ad outcomes a game receives: a reward with request id and extension, a close, or an error code.
 */
package com.zennerel.sdk.interfaces.advertise;

//--CP 关心的广告回调
public interface ICpConcernedADListener {
    void onRewarded(String requestId, String extension);

    void onClose();

    void onError(int code, String message);
}
