/*
 * Callbacks the game implements to hear the aggregate SDK's results for init, login, logout, pay,
 * role-data submission and exit, plus generic code/message results.
 */
package com.zennerel.sdk.interfaces;

import com.zennerel.sdk.models.MergeUserResult;

//--聚合SDK回调给游戏的监听
public interface IMergeListener {
    void onInit();

    void onLoginResult(MergeUserResult userResult);

    void onResult(int code, String message);

    void onLogout();

    void onPayResult(String orderId);

    void onSubmitRoleInfoResult(String message);

    void onExitResult();
}
