/*
 * An immutable payment answer from Q1SdkHelper.pay. It holds the server's result code (or the HTTP
 * status or -1 on failure) and a message.
 */
package com.q1.sdk.entity;

/**
 * Payment answer: result 0 means paid.
 */
public class PaymentResult {
    private final int result;
    private final String message;

    public PaymentResult(int result, String message) {
        this.result = result;
        this.message = message;
    }

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
