/*
 * Activity lifecycle and result hooks that a channel plugin receives. Each hook mirrors an Android
 * Activity callback but also takes the Activity it concerns, so one plugin can serve whichever
 * Activity forwards the event. IUser extends this interface, and PluginSdk implements it.
 */
package com.zennerel.sdk.interfaces.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;

//--渠道插件接收的 Activity 生命周期
public interface IActivityLifeCycle {
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onWindowFocusChanged(Activity activity, boolean hasFocus);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    /**
     * Carries both the Bundle and the PersistableBundle, matching the Activity overload that takes
     * persistent state.
     */
    void onRestoreInstanceState(Activity activity, Bundle savedInstanceState, PersistableBundle persistentState);
}
