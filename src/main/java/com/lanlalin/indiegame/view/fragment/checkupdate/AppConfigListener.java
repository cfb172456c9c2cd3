/*
 * Handles the app-config reply of the update check. Success stores the config in AppInfoCenter and
 * moves on to the engine check. Any error or server failure skips ahead by sending
 * token.copy.resource, which CheckUpdateViewModel answers by copying resources.
 */
package com.lanlalin.indiegame.view.fragment.checkupdate;

import android.content.Context;
import android.databinding.ObservableField;

import com.lanlalin.common.base.web.OnResponseListener;
import com.lanlalin.common.messenger.Messenger;
import com.lanlalin.indiegame.entity.AppConfig;
import com.lanlalin.indiegame.entity.AppInfoCenter;

/**
 * Keeps the app config and lets the manager check for an engine (SO) update; without a config the
 * resources are copied at once.
 */
class AppConfigListener extends OnResponseListener<AppConfig> {
    private final CheckUpdateManager manager;
    private final Context context;
    private final ObservableField<String> statusText;

    AppConfigListener(CheckUpdateManager manager, Context context, ObservableField<String> statusText) {
        this.manager = manager;
        this.context = context;
        this.statusText = statusText;
    }

    @Override
    public void onSuccess(AppConfig appConfig) {
        // The config is stored before the manager call, so later steps that read AppInfoCenter see
        // it.
        AppInfoCenter.newInstance().setAppConfig(appConfig);
        manager.checkSoUpdate(context, appConfig, statusText);
    }

    @Override
    public void onError(int code, String message) {
        // Both failure kinds take this fallback, so start-up does not stop at this step when the
        // config is missing.
        Messenger.getDefault().sendNoMsg("token.copy.resource");
    }

    @Override
    public void onServerError(int httpCode) {
        Messenger.getDefault().sendNoMsg("token.copy.resource");
    }
}
