/*
 * Receives a Q1UserInfo on login success, or an error code and message.
 */
package com.q1.ext.callback;

public interface IQ1SdkLoginCallback {

    void onLogin(Q1UserInfo userInfo);

    void onError(int code, String msg);
}
