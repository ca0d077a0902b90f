/*
 * An immutable login answer from Q1SdkHelper.login. It holds the server's result code (or the HTTP
 * status or -1 on failure), a message, and a user, which is null on failure.
 */
package com.q1.sdk.entity;

/**
 * Login answer: result 0 means success and then userInfo is set.
 */
public class LoginResult {
    private final int result;
    private final String message;
    private final UserInfo userInfo;

    public LoginResult(int result, String message, UserInfo userInfo) {
        this.result = result;
        this.message = message;
        this.userInfo = userInfo;
    }

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
