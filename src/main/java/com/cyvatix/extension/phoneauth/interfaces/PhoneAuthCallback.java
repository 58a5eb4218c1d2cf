/*
 * Receives the outcome of a phone-number sign-in: token, failure, cancellation, unavailability or
 * sign-in switch.
 */
package com.cyvatix.extension.phoneauth.interfaces;

public interface PhoneAuthCallback {

    void onTokenSuccess(String token, String accessCode);

    void onTokenFailure(int errCode, String errMsg);

    void onAuthCancel();

    void onServiceNotAvailable();

    void onSignInSwitch(int signInType);
}
