/*
 * Handles a game-detail reply in one of three ways, depending on whether observableGame and
 * resultCallback were given. If either or both are present, they receive the game. If both are
 * null, the game goes to launcher.onGameEntered. Request errors show ErrorCodeHelper's message,
 * and HTTP failures show a toast.
 */
package com.lanlalin.indiegame.view.fragment.main;

import android.app.Activity;
import android.databinding.ObservableField;

import com.lanlalin.common.base.web.OnResponseListener;
import com.lanlalin.common.utils.HttpUtils;
import com.lanlalin.common.utils.SharedUtils;
import com.lanlalin.greendao.entity.Game;
import com.lanlalin.indiegame.interfaces.ResultCallback;
import com.lanlalin.indiegame.utils.ToastUtils2;
import com.lanlalin.indiegame.web.error.ErrorCodeHelper;

/**
 * Fills the game field (and stores the game's turntable spins left) and calls back; with neither
 * (loadGameAds, while entering a game) it carries on to the dispatch of the loaded game.
 */
class GameDetailListener extends OnResponseListener<Game> {

    GameDetailListener(MainGameLauncher launcher, ObservableField<Game> observableGame, Activity activity,
                       String gameId, ResultCallback<Game> resultCallback) {
        this.launcher = launcher;
        this.observableGame = observableGame;
        this.activity = activity;
        this.gameId = gameId;
        this.resultCallback = resultCallback;
    }

    final MainGameLauncher launcher;
    final ObservableField<Game> observableGame;
    final Activity activity;
    final String gameId;
    final ResultCallback<Game> resultCallback;

    @Override
    public void onSuccess(Game game) {
        // When a field is given, the game is shown and its spin count overwrites the value stored
        // under turntable.remain.count.
        if (observableGame != null) {
            observableGame.set(game);
            // The home screen's game brings the spins left, which the turntable then counts down.
            SharedUtils.putInt(activity, "turntable.remain.count", game.getTurntableRemainCount());
        }
        if (resultCallback != null) {
            resultCallback.onSuccess(game);
        }
        // Only the case with neither target goes on to enter the game. For example, a call with a
        // field and no callback stops after the field is set.
        if (observableGame == null && resultCallback == null) {
            launcher.onGameEntered(activity, game, gameId);
        }
    }

    @Override
    public void onError(int code, String message) {
        ErrorCodeHelper.showError(activity, code);
    }

    @Override
    public void onServerError(int httpCode) {
        ToastUtils2.showText(activity, HttpUtils.getHttpErrorMsg(activity, httpCode));
    }
}
