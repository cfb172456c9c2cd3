/*
 * Process-wide singleton created when the class loads.
 */
package com.lanlalin.center.cache;

import com.lanlalin.greendao.entity.Game;

import java.util.ArrayList;
import java.util.List;

/**
 * The more-games list from the last answer, kept for the process. getGameList gives the cache's
 * own list, never null; the answer's handler refills it in place.
 */
public class GameListCache {
    private static final GameListCache INSTANCE = new GameListCache();
    /**
     * Final, so the list handed out stays the same object; ArrayList is unsynchronized, so refills
     * and reads from different threads need outside coordination.
     */
    private final List<Game> gameList = new ArrayList<>();

    public static GameListCache getInstance() {
        return INSTANCE;
    }

    public List<Game> getGameList() {
        return gameList;
    }
}
