/*
 * Mutable holder of one user's id and session id with plain accessors; both start null, and userId
 * is a boxed Long, so it too can stay unset.
 */
package com.alneza.shuhua.ui.web.bean;

/**
 * The logged-in user handed to the web page by getUserInfo.
 */
public class JSUserInfo {

    private Long userId;
    private String sessionId;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
