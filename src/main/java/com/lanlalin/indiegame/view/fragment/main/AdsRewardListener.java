/*
 * Handles a reward-tip request made for MainGameLauncher. On success it may replace the tip field
 * and always passes the raw reply to the optional callback. Failures only log under the
 * loadGameField tag.
 */
package com.lanlalin.indiegame.view.fragment.main;

import android.content.Context;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.util.Log;

import com.lanlalin.common.base.web.OnResponseListener;
import com.lanlalin.indiegame.interfaces.ResultCallback;

/**
 * Puts the server's reward tip in place of the default one and hands it to the callback, if any.
 * On failure the default tip stays.
 */
class AdsRewardListener extends OnResponseListener<String> {

    AdsRewardListener(MainGameLauncher launcher, ObservableField<String> field, Context context,
                      ResultCallback<String> resultCallback) {
        this.launcher = launcher;
        this.field = field;
        this.context = context;
        this.resultCallback = resultCallback;
    }

    final MainGameLauncher launcher;
    final ObservableField<String> field;
    final Context context;
    final ResultCallback<String> resultCallback;

    @Override
    public void onSuccess(String tip) {
        // A null or empty tip keeps the field's current text, but the callback below still
        // receives that tip.
        if (!TextUtils.isEmpty(tip)) {
            field.set(tip);
        }
        if (resultCallback != null) {
            resultCallback.onSuccess(tip);
        }
    }

    @Override
    public void onError(int code, String message) {
        Log.e("loadGameField", message);
    }

    @Override
    public void onServerError(int httpCode) {
        Log.e("loadGameField", String.valueOf(httpCode));
    }
}
