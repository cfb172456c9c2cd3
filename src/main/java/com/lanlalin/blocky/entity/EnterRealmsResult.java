/*
 * resVersion is 0 and game null until filled; there are only getters.
 */
package com.lanlalin.blocky.entity;

import com.lanlalin.greendao.entity.Game;

/**
 * What the game activity starts from: the game and the resource version it needs.
 */
public class EnterRealmsResult {
    private int resVersion;
    private Game game;

    public int getResVersion() {
        return resVersion;
    }

    public Game getGame() {
        return game;
    }
}
