/*
 * Adapts the host's per-activity lifecycle callbacks to the channel layer by forwarding every one,
 * with its arguments unchanged, to the process-wide LdSdk singleton. It keeps no state of its own,
 * and what the channel does with each callback is decided in LdSdk, which acts only on pause and
 * resume and ignores the rest. Because getInstance creates the singleton lazily, the first
 * callback to arrive may be the one that constructs it.
 */
package com.zennerel.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.zennerel.channel.ld.LdSdk;
import com.zennerel.sdk.interfaces.plugin.IActivityLifeCycle;

/**
 * Instances are interchangeable: every call reaches the same LdSdk object, so creating several
 * does not create separate channel state.
 */
public class ChannelActivityLifeCycle implements IActivityLifeCycle {
    @Override
    public void onCreate(Activity activity) {
        LdSdk.getInstance().onCreate(activity);
    }

    @Override
    public void onStart(Activity activity) {
        LdSdk.getInstance().onStart(activity);
    }

    @Override
    public void onPause(Activity activity) {
        // Pause and resume are the only forwards here with an effect, and LdUser forwards the same
        // two events to the same singleton.
        LdSdk.getInstance().onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        // Each resume lands in LdSdk.onResume, which shows the channel float view again.
        LdSdk.getInstance().onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        LdSdk.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        LdSdk.getInstance().onDestroy(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        LdSdk.getInstance().onRestart(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        LdSdk.getInstance().onNewIntent(activity,intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LdSdk.getInstance().onActivityResult(activity,requestCode,resultCode,data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        LdSdk.getInstance().onRequestPermissionsResult(activity,requestCode,permissions,grantResults);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        LdSdk.getInstance().onSaveInstanceState(activity,outState);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        LdSdk.getInstance().onWindowFocusChanged(activity,hasFocus);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        LdSdk.getInstance().onConfigurationChanged(activity,newConfig);
    }

    @Override
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState, PersistableBundle persistentState) {
        LdSdk.getInstance().onRestoreInstanceState(activity,savedInstanceState,persistentState);
    }
}
