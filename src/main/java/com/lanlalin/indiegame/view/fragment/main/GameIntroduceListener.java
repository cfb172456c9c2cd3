/*
 * Turns a game-detail reply into a small warm-up JSON, saves it in shared storage and shows it
 * through DialogHelper as a GameWarmUpResponse. Errors show ErrorCodeHelper's message or an HTTP
 * toast.
 */
package com.lanlalin.indiegame.view.fragment.main;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanlalin.common.base.web.OnResponseListener;
import com.lanlalin.common.utils.HttpUtils;
import com.lanlalin.common.utils.SharedUtils;
import com.lanlalin.greendao.entity.Game;
import com.lanlalin.greendao.entity.GameWarmUpResponse;
import com.lanlalin.indiegame.helper.DialogHelper;
import com.lanlalin.indiegame.utils.ToastUtils2;
import com.lanlalin.indiegame.web.error.ErrorCodeHelper;

/**
 * Makes the game's introduction from its detail, keeps it under "game.introduce.<gameId>" for
 * loadGameIntroduce's next call and shows it.
 */
class GameIntroduceListener extends OnResponseListener<Game> {

    GameIntroduceListener(MainGameLauncher launcher, Activity activity) {
        this.launcher = launcher;
        this.activity = activity;
    }

    final MainGameLauncher launcher;
    final Activity activity;

    @Override
    public void onSuccess(Game game) {
        // Only the id and name are copied, under the keys gameId and title, and every other Game
        // field is left out of both the stored text and the dialog.
        JsonObject warmUp = new JsonObject();
        warmUp.addProperty("gameId", game.getGameId());
        warmUp.addProperty("title", game.getGameName());
        SharedUtils.putString(activity, "game.introduce." + game.getGameId(), warmUp.toString());
        // The same JsonObject is parsed straight into GameWarmUpResponse by Gson, so that class's
        // fields must match the names gameId and title.
        DialogHelper.getInstance().showGameIntroduce(activity, new Gson().fromJson(warmUp, GameWarmUpResponse.class));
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
