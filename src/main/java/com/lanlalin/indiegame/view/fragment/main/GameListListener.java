/*
 * Replaces the contents of the shared GameListCache list with a fresh game list. Failures only log
 * under loadGameList and leave the old cache in place.
 */
package com.lanlalin.indiegame.view.fragment.main;

import android.util.Log;

import com.lanlalin.center.cache.GameListCache;
import com.lanlalin.common.base.web.OnResponseListener;
import com.lanlalin.greendao.entity.Game;

import java.util.List;

/**
 * Refills the more-games cache in the background.
 */
class GameListListener extends OnResponseListener<List<Game>> {

    GameListListener(MainGameLauncher launcher) {
        this.launcher = launcher;
    }

    final MainGameLauncher launcher;

    @Override
    public void onSuccess(List<Game> games) {
        List<Game> cache = GameListCache.getInstance().getGameList();
        // The cache list is cleared and refilled in place rather than replaced, so anyone holding
        // that list sees the new games.
        cache.clear();
        cache.addAll(games);
    }

    @Override
    public void onError(int code, String message) {
        Log.e("loadGameList", message);
    }

    @Override
    public void onServerError(int httpCode) {
        Log.e("loadGameList", String.valueOf(httpCode));
    }
}
