/*
 * Mutable holder of the email and its verification code; both start null and each getter returns
 * what its setter last stored.
 */
package com.lanlalin.indiegame.entity;

/**
 * The email and the code sent to it, for POST /email/bind.
 */
public class EmailBindForm {
    private String email;
    private String verifyCode;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
