/*
 * Reports init extension info as a data string on success, or a message on failure.
 */
package com.zennerel.sdk.interfaces.init;

//--初始化扩展信息回调
public interface IInitExtensionInfoCallback {
    void onSuccess(String data);

    void onFailed(String message);
}
