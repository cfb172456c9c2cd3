/*
 * Response listener for the turntable request. On success it stores the list on the
 * MainGameLauncher and passes the same list to the ResultCallback. On either kind of failure it
 * only shows a toast and never calls the callback, so the caller hears nothing back.
 */
package com.lanlalin.indiegame.view.fragment.main;

import android.content.Context;

import com.lanlalin.common.base.web.OnResponseListener;
import com.lanlalin.common.utils.HttpUtils;
import com.lanlalin.indiegame.entity.AdsTurntableInfo;
import com.lanlalin.indiegame.interfaces.ResultCallback;
import com.lanlalin.indiegame.utils.ToastUtils2;
import com.lanlalin.indiegame.web.error.ErrorCodeHelper;

import java.util.List;

/**
 * Keeps the turntable's fields on the launcher for loadTurntableWithAds and hands them on.
 */
class TurntableInfoListener extends OnResponseListener<List<AdsTurntableInfo>> {

    TurntableInfoListener(MainGameLauncher launcher, ResultCallback<List<AdsTurntableInfo>> resultCallback, Context context) {
        this.launcher = launcher;
        this.resultCallback = resultCallback;
        this.context = context;
    }

    final MainGameLauncher launcher;
    final ResultCallback<List<AdsTurntableInfo>> resultCallback;
    final Context context;

    @Override
    public void onSuccess(List<AdsTurntableInfo> infos) {
        // Stored before the callback runs, so code reached from the callback already sees the new
        // list on the launcher.
        launcher.turntableInfos = infos;
        resultCallback.onSuccess(infos);
    }

    @Override
    public void onError(int code, String message) {
        // The server's message text is dropped; ErrorCodeHelper picks the toast from the code
        // alone.
        ErrorCodeHelper.showError(context, code);
    }

    @Override
    public void onServerError(int httpCode) {
        ToastUtils2.showText(context, HttpUtils.getHttpErrorMsg(context, httpCode));
    }
}
