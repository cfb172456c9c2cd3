/*
 * Level and exp are fixed at construction, with no setters; Serializable lets it go into a Bundle
 * as a Serializable extra.
 */
package com.lanlalin.blockmango.entity;

import java.io.Serializable;

/**
 * The player's Christmas campaign level and experience, handed over from the game.
 */
public class ChristmasLevel implements Serializable {
    private int level;
    private int exp;

    public ChristmasLevel(int level, int exp) {
        this.level = level;
        this.exp = exp;
    }

    public int getLevel() {
        return level;
    }

    public int getExp() {
        return exp;
    }
}
