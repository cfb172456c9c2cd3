/*
 * A read-only holder of a game's id, title and introduction text. There are no setters.
 */
package com.lanlalin.greendao.entity;

/**
 * A game's introduction, shown before the first play.
 */
public class GameWarmUpResponse {
    private String gameId;
    private String title;
    private String content;

    public String getGameId() {
        return gameId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
