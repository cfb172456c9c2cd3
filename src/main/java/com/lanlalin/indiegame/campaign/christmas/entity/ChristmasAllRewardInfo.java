/*
 * Holds a level and its reward text. status has no getter, so only the level and the reward can be
 * read.
 */
package com.lanlalin.indiegame.campaign.christmas.entity;

/**
 * One level's reward in the Christmas campaign; status 0 locked, 1 ready to claim, 2 claimed.
 */
public class ChristmasAllRewardInfo {
    private int level;
    private String reward;
    private int status;

    public int getLevel() {
        return level;
    }

    public String getReward() {
        return reward;
    }
}
