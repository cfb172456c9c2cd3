/*
 * Holds one field's id and reward text; only the reward is exposed, which DialogHelper lists.
 */
package com.lanlalin.indiegame.entity;

/**
 * One field of a game's ad turntable (GET /game/turntable).
 */
public class AdsTurntableInfo {
    private int id;
    private String reward;

    public String getReward() {
        return reward;
    }
}
