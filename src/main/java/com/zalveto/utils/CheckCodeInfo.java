/*
 * Serializable pair of a check code and a session id; unlike the Acy beans, its getters return
 * null for any field that was never set.
 */
package com.zalveto.utils;

import java.io.Serializable;

public class CheckCodeInfo implements Serializable {
    private String checkCode;
    private String sessionId;

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
