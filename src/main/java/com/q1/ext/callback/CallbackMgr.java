/*
 * Keeps at most one listener each for privacy agreement, login and payment in static fields and
 * relays SDK outcomes to them. Registering again replaces the previous listener, and each dispatch
 * does nothing while its listener is null. Login success turns the SDK user into a Q1UserInfo with
 * numeric ids.
 */
package com.q1.ext.callback;

import com.q1.ext.Q1SdkHelper;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.UserInfo;

public class CallbackMgr {
    private static IQ1SdkAgreePriCallback sAgreePriCallback;
    public static IQ1SdkLoginCallback sLoginCallback;
    public static IQ1SdkPayCallback sPayCallback;


    public static void registerAgreePriCallback(IQ1SdkAgreePriCallback callback) {
        sAgreePriCallback = callback;
    }

    public static void registerLoginCallback(IQ1SdkLoginCallback callback) {
        sLoginCallback = callback;
    }

    public static void registerPayCallback(IQ1SdkPayCallback callback) {
        sPayCallback = callback;
    }

    public static void dispatchAgreePriResult(Boolean isAgree) {
        if (sAgreePriCallback != null) {
            sAgreePriCallback.onAgreePri(isAgree);
        }
    }

    /**
     * User id and Q1SdkHelper.getPid() are parsed as ints, e.g. "10234" and "7" become 10234 and
     * 7; a non-numeric or out-of-range value throws NumberFormatException before the listener is
     * called.
     */
    public static void dispatchLoginSuc(UserInfo userInfo) {
        if (sLoginCallback != null) {
            Q1UserInfo info = new Q1UserInfo(
                userInfo.getSession(),
                Integer.parseInt(userInfo.getUserId()),
                Integer.parseInt(Q1SdkHelper.getPid()));
            info.setOpenInfo(userInfo.getOpenInfo());
            sLoginCallback.onLogin(info);
        }
    }

    public static void dispatchLoginFailed(int errCode, String errMessage) {
        if (sLoginCallback != null) {
            sLoginCallback.onError(errCode, errMessage);
        }
    }

    public static void dispatchPaySuc(PaymentResult pr) {
        if (sPayCallback != null) {
            // Success carries the result code, 0 when coming from Q1UnityActivity, plus the SDK
            // message.
            sPayCallback.onResponse(pr.getResult(), pr.getMessage());
        }
    }

    public static void dispatchPayFailed(int errCode, String errMessage) {
        if (sPayCallback != null) {
            sPayCallback.onErrorResponse(errCode, errMessage);
        }
    }
}
