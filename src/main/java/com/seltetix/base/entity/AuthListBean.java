package com.seltetix.base.entity;

import java.io.Serializable;

/**
 * One identity check of a user (认证): its state and the text shown for it. Serializable because
 * the Serializable post and comment beans hold lists of it.
 */
public class AuthListBean implements Serializable {

    public int status;
    public String authInfo;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
    }
}
