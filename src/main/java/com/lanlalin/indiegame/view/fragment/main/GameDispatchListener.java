/*
 * Final step of entering a game. On success it builds a JSON with resVersion from the dispatch and
 * the current game serialised by Gson, and stores it in SessionHolder. It then starts
 * BlockManEchoesActivity with the BLOCK_MAN controller, the stored app flavour and the dispatch's
 * game address. Errors show ErrorCodeHelper's message or an HTTP toast.
 */
package com.lanlalin.indiegame.view.fragment.main;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanlalin.blockmango.BlockManEchoesActivity;
import com.lanlalin.blocky.router.ControllerType;
import com.lanlalin.center.data.SessionHolder;
import com.lanlalin.common.base.web.OnResponseListener;
import com.lanlalin.common.utils.HttpUtils;
import com.lanlalin.common.utils.SharedUtils;
import com.lanlalin.greendao.entity.Dispatch;
import com.lanlalin.greendao.entity.Game;
import com.lanlalin.indiegame.utils.ToastUtils2;
import com.lanlalin.indiegame.web.error.ErrorCodeHelper;

/**
 * Starts the game with its dispatch: the realms result (resource version and game) goes to
 * SessionHolder, the game server's address to the game activity as its baseUrl.
 */
class GameDispatchListener extends OnResponseListener<Dispatch> {

    GameDispatchListener(MainGameLauncher launcher, Game currentGame, Activity activity) {
        this.launcher = launcher;
        this.currentGame = currentGame;
        this.activity = activity;
    }

    final MainGameLauncher launcher;
    final Game currentGame;
    final Activity activity;

    @Override
    public void onSuccess(Dispatch dispatch) {
        // The result has the shape {"resVersion": ..., "game": {...}} and is stored in
        // SessionHolder before startActivity runs.
        JsonObject realmsResult = new JsonObject();
        realmsResult.addProperty("resVersion", dispatch.getResVersion());
        realmsResult.add("game", new Gson().toJsonTree(currentGame));
        SessionHolder.getInstance().setEnterRealmsResultJson(realmsResult.toString());
        // Three extras are passed: controllerType, flavor read from shared storage under
        // app.flavor, and baseUrl taken from the dispatch's game address.
        activity.startActivity(new Intent(activity, BlockManEchoesActivity.class)
                .putExtra("controllerType", ControllerType.BLOCK_MAN)
                .putExtra("flavor", SharedUtils.getString(activity, "app.flavor"))
                .putExtra("baseUrl", dispatch.getGameAddr()));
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
