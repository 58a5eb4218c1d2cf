// Stand-in for the LD SDK's LoginSessionHandler: run for a successful sign-in, it keeps the session
// as the signed-in one and answers the login callback with its uid (sessionId), timestamp and sign.
package com.ld.sdk;

import com.ld.sdk.account.entry.info.Session;

class LoginSessionHandler implements Runnable {
    private final LoginResultListener listener;
    private final Session session;
    private final String desc;
    private final int code;

    LoginSessionHandler(LoginResultListener listener, Session session, String desc, int code) {
        this.listener = listener;
        this.session = session;
        this.desc = desc;
        this.code = code;
    }

    @Override
    public void run() {
        listener.owner.session = session;
        listener.loginCallBack.callback(code, session.sessionId, session.timestamp, session.sign, desc);
    }
}
