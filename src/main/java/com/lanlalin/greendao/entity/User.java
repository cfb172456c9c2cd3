/*
 * Holds an account's fields. Only the nickname and sex have setters, and the rest are read-only
 * here.
 */
package com.lanlalin.greendao.entity;

/**
 * An account as the server answers it; sex 0 none, 1 male, 2 female.
 */
public class User {
    private long userId;
    private String nickName;
    private int sex;
    private String email;
    private int authentication;

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getSex() {
        return sex;
    }

    public String getEmail() {
        return email;
    }

    public int getAuthentication() {
        return authentication;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * No check is made, so any int is stored as given.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }
}
