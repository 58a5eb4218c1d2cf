/*
 * Channel user plugin: init with an Activity, then login, logout, role-data submission, exit and
 * real-name calls, plus lifecycle events. The three boolean queries report whether real-name,
 * logout and exit are supported.
 */
package com.zennerel.sdk.interfaces.plugin;

import android.app.Activity;

import com.zennerel.sdk.models.MergeUserExtraData;

//--渠道用户插件
public interface IUser extends IActivityLifeCycle {
    void init(Activity activity);

    void login();

    void logout();

    void submitExtraData(MergeUserExtraData userExtraData);

    void exit(Activity activity);

    void realName(String loginResult);

    boolean supportRealNameMethod();

    boolean supportLogoutMethod();

    boolean supportExitMethod();
}
