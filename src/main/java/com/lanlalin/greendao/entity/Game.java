/*
 * A read-only holder for one game: its id, name, engine flag, turntable status and remaining
 * turntable count.
 */
package com.lanlalin.greendao.entity;

/**
 * A game as the server lists it; isNewEngine 0 means engine 1.
 */
public class Game {
    private String gameId;
    private String gameName;
    private int isNewEngine;
    private int turntableStatus;
    private int turntableRemainCount;

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public int getIsNewEngine() {
        return isNewEngine;
    }

    public int getTurntableStatus() {
        return turntableStatus;
    }

    public int getTurntableRemainCount() {
        return turntableRemainCount;
    }
}
