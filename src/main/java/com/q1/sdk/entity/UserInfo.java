/*
 * A mutable holder that is filled field by field through setters; Q1SdkHelper.login sets session,
 * userId and openInfo from the server's JSON answer.
 */
package com.q1.sdk.entity;

/**
 * A signed-in user as the SDK or the U8 channel reports it.
 */
public class UserInfo {
    private String session;
    private String userId;
    private String userName;
    /**
     * Kept as the raw text of the login answer's openInfo field.
     */
    private String openInfo;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOpenInfo() {
        return openInfo;
    }

    public void setOpenInfo(String openInfo) {
        this.openInfo = openInfo;
    }
}
