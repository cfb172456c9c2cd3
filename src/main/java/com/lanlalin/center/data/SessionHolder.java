/*
 * Process-wide singleton for one JSON string: null until set, replaced by each set, and left in
 * place after reading until it is overwritten.
 */
package com.lanlalin.center.data;

/**
 * Hands the realms result JSON ({"resVersion":..,"game":{..}}) from the dispatch answer to the
 * game activity.
 */
public class SessionHolder {
    private static final SessionHolder INSTANCE = new SessionHolder();
    private String enterRealmsResultJson;

    public static SessionHolder getInstance() {
        return INSTANCE;
    }

    public String getEnterRealmsResultJson() {
        return enterRealmsResultJson;
    }

    public void setEnterRealmsResultJson(String json) {
        this.enterRealmsResultJson = json;
    }
}
