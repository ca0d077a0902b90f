/*
 * Receives the user's privacy agreement answer as relayed by CallbackMgr.
 */
package com.q1.ext.callback;

public interface IQ1SdkAgreePriCallback {

    void onAgreePri(boolean isAgree);
}
