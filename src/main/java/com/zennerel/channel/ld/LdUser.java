/*
 * Implements the user plugin contract by delegating init, login, extra-data submission, exit and
 * real-name checks to the LdSdk singleton. It also tells the host which optional features the
 * channel has: real-name and exit yes, logout no. Of the lifecycle callbacks only pause and resume
 * are forwarded, and the rest are empty. ChannelActivityLifeCycle forwards pause and resume to the
 * same singleton, so a host that drives both objects sends each event to LdSdk twice.
 */
package com.zennerel.channel.ld;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.zennerel.sdk.interfaces.plugin.IUser;
import com.zennerel.sdk.models.MergeUserExtraData;

public class LdUser implements IUser {
    @Override
    public void init(Activity activity) {
        // LdSdk does not override init, so this runs PluginSdk's version.
        LdSdk.getInstance().init(activity);
    }

    @Override
    public void login() {
        LdSdk.getInstance().login();
    }

    /**
     * Left empty, matching supportLogoutMethod returning false.
     */
    @Override
    public void logout() {

    }

    @Override
    public void submitExtraData(MergeUserExtraData userExtraData) {
        LdSdk.getInstance().submitExtraData(userExtraData);
    }

    @Override
    public void exit(Activity activity) {
        LdSdk.getInstance().exit(activity);
    }

    @Override
    public void realName(String loginResult) {
        // loginResult must be a JSON object string, or LdSdk reports nothing.
        LdSdk.getInstance().realName(loginResult);
    }

    @Override
    public boolean supportRealNameMethod() {
        return true;
    }

    @Override
    public boolean supportLogoutMethod() {
        return false;
    }

    @Override
    public boolean supportExitMethod() {
        return true;
    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {
        LdSdk.getInstance().onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        // Shows the channel float view on every resume.
        LdSdk.getInstance().onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState, PersistableBundle persistentState) {

    }
}
