/*
 * A read-only holder. Its fields have no setters in this class.
 */
package com.lanlalin.greendao.entity;

/**
 * Where a game is played: the game server the engine joins and the resource version it needs.
 */
public class Dispatch {
    private String gameAddr;
    private int resVersion;

    public String getGameAddr() {
        return gameAddr;
    }

    public int getResVersion() {
        return resVersion;
    }
}
