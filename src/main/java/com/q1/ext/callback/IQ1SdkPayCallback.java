package com.q1.ext.callback;

/**
 * Payment outcome. Success goes to onResponse, nonzero codes to onErrorResponse.
 */
public interface IQ1SdkPayCallback {

    /**
     * 支付回调
     *
     * @param flag 结果码
     * @param msg  msg
     */
    void onResponse(int flag, String msg);

    /**
     * 支付失败
     *
     * @param errCode code
     * @param errMsg  msg
     */
    void onErrorResponse(int errCode, String errMsg);
}
