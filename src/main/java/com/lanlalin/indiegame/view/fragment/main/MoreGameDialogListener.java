/*
 * Refreshes the shared game cache from a more-games reply. It opens the more-games dialog only
 * when the caller had no games to show before and the reply has some. Errors show
 * ErrorCodeHelper's message or an HTTP toast.
 */
package com.lanlalin.indiegame.view.fragment.main;

import android.content.Context;

import com.lanlalin.center.cache.GameListCache;
import com.lanlalin.common.base.web.OnResponseListener;
import com.lanlalin.common.utils.HttpUtils;
import com.lanlalin.greendao.entity.Game;
import com.lanlalin.indiegame.helper.DialogHelper;
import com.lanlalin.indiegame.utils.ToastUtils2;
import com.lanlalin.indiegame.web.error.ErrorCodeHelper;

import java.util.List;

/**
 * As MoreGameListener, for a cache that may be null; the dialog tells DialogHelper when it closes.
 */
class MoreGameDialogListener extends OnResponseListener<List<Game>> {

    MoreGameDialogListener(MainGameLauncher launcher, List cacheResponse, Context context) {
        this.launcher = launcher;
        this.cacheResponse = cacheResponse;
        this.context = context;
    }

    final MainGameLauncher launcher;
    final List cacheResponse;
    final Context context;

    @Override
    public void onSuccess(List<Game> games) {
        // Computed before the refill because cacheResponse may be the very list the next lines
        // clear. A null list counts as nothing shown.
        boolean shown = cacheResponse != null && !cacheResponse.isEmpty();
        List<Game> cache = GameListCache.getInstance().getGameList();
        cache.clear();
        cache.addAll(games);
        // An earlier non-empty list shows no dialog. An empty or null one with five fresh games
        // shows it, and an empty reply never does.
        if (!shown && !games.isEmpty()) {
            DialogHelper.getInstance().showMoreGameDialogWithCallback(context, games,
                    () -> DialogHelper.getInstance().onMoreGameDialogClosed(context));
        }
    }

    @Override
    public void onError(int code, String message) {
        ErrorCodeHelper.showError(context, code);
    }

    @Override
    public void onServerError(int httpCode) {
        ToastUtils2.showText(context, HttpUtils.getHttpErrorMsg(context, httpCode));
    }
}
