/*
 * Writes a more-games reply into the shared GameListCache list and, when needed, opens
 * DialogHelper's more-games dialog with no close callback. Errors show ErrorCodeHelper's message
 * or an HTTP toast.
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
 * Refills the more-games cache; shows the dialog with the fresh list when the cache had nothing to
 * show before the request.
 */
class MoreGameListener extends OnResponseListener<List<Game>> {

    MoreGameListener(MainGameLauncher launcher, List cacheResponse, Context context) {
        this.launcher = launcher;
        this.cacheResponse = cacheResponse;
        this.context = context;
    }

    final MainGameLauncher launcher;
    final List cacheResponse;
    final Context context;

    @Override
    public void onSuccess(List<Game> games) {
        // cacheResponse is the cache's own list, so its size is read before the refill.
        boolean shown = !cacheResponse.isEmpty();
        List<Game> cache = GameListCache.getInstance().getGameList();
        cache.clear();
        cache.addAll(games);
        // The dialog appears only when nothing was shown before and the reply has games. For
        // example, an empty cache before the request and three fresh games open it.
        if (!shown && !games.isEmpty()) {
            DialogHelper.getInstance().showMoreGameDialog(context, games);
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
