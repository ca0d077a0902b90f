package com.q1.sdk.callback;

import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;

/**
 * Adapter for Q1Callback: every result is ignored until a subclass overrides it.
 */
public class DefaultCallback implements Q1Callback {

    @Override
    public void onAgreePriCallback(boolean isAgree) {
    }

    @Override
    public void onLoginCallback(LoginResult loginResult) {
    }

    @Override
    public void onPaymentCallback(PaymentResult paymentResult) {
    }

    @Override
    public void onAuthCallback(AuthResult authResult) {
    }
}
