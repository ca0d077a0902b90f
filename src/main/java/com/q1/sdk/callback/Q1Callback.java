package com.q1.sdk.callback;

import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;

/**
 * Results that the SDK hands to the game's side.
 */
public interface Q1Callback {

    void onAgreePriCallback(boolean isAgree);

    void onLoginCallback(LoginResult loginResult);

    void onPaymentCallback(PaymentResult paymentResult);

    void onAuthCallback(AuthResult authResult);
}
