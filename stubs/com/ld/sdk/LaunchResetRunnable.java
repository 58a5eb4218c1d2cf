// Stand-in for the LD SDK's LaunchResetRunnable: posted with a delay when LoginManager launches the
// LD account app, it ends LoginManager's `launching` so the app can be launched again.
package com.ld.sdk;

class LaunchResetRunnable implements Runnable {
    private final LoginManager manager;

    LaunchResetRunnable(LoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.launching = false;
    }
}
