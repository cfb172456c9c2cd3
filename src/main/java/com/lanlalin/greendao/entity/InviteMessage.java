/*
 * A read-only holder of an invitation: the captain's name and picture link, and the game's id,
 * name, version and engine flag.
 */
package com.lanlalin.greendao.entity;

/**
 * A party invitation the engine hands over while a game runs.
 */
public class InviteMessage {
    private String captainName;
    private String captainPicUrl;
    private String gameId;
    private String gameName;
    private int gameVersion;
    private int isNewEngine;

    public String getCaptainName() {
        return captainName;
    }

    public String getCaptainPicUrl() {
        return captainPicUrl;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public int getGameVersion() {
        return gameVersion;
    }

    public int getIsNewEngine() {
        return isNewEngine;
    }
}
