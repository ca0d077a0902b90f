/*
 * Holds only an integer result, which getResult reads.
 */
package com.q1.sdk.entity;

/**
 * Real-name authentication answer.
 */
public class AuthResult {
    private int result;

    public int getResult() {
        return result;
    }
}
