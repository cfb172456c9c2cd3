/*
 * Carries the real name and ID card number set through its two setters; it declares no getters.
 */
package com.lanlalin.indiegame.entity;

/**
 * The identity form sent to POST /user/authentication.
 */
public class AuthenticationEntity {
    private String realName;
    private String idCard;

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
