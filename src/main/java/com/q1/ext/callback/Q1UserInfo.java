/*
 * Holds a logged-in user's session, numeric user id, pid and open info as built by
 * CallbackMgr.dispatchLoginSuc; every field has a setter, and openInfo stays null until
 * setOpenInfo is called.
 */
package com.q1.ext.callback;

public class Q1UserInfo {

    public String getOpenInfo() {
        return openInfo;
    }

    private String openInfo;

    private String session;
    private int userId;
    private int pid;

    public Q1UserInfo(String session, int userId, int pid) {
        this.session = session;
        this.userId = userId;
        this.pid = pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getPid() {
        return pid;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getSession() {
        return session;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setOpenInfo(String openInfo) {
        this.openInfo = openInfo;
    }
}
