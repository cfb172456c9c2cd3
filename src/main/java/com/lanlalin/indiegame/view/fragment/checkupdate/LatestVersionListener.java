/*
 * Answers the latest-version request of the update check. Success stores the version in
 * AppInfoCenter, where CheckUpdateViewModel later reads the app download URL. It then passes the
 * version, the two click listeners and the callback to handleLatestVersion. Both failure kinds
 * open the manager's retry dialog with the check-failure string.
 */
package com.lanlalin.indiegame.view.fragment.checkupdate;

import android.content.Context;
import android.databinding.ObservableField;

import com.lanlalin.common.base.web.OnResponseListener;
import com.lanlalin.common.listener.OnViewClickListener;
import com.lanlalin.indiegame.entity.AppInfoCenter;
import com.lanlalin.indiegame.entity.LatestVersion;
import com.lanlalin.indiegame.interfaces.CheckUpdateCallback;
import com.lanlalin.indiegame.pixelRun3d.R;

/**
 * Keeps the latest version and lets the manager offer the update; a failed request offers a retry.
 */
class LatestVersionListener extends OnResponseListener<LatestVersion> {
    private final CheckUpdateManager manager;
    private final ObservableField<String> statusText;
    private final Context context;
    private final OnViewClickListener updateListener;
    private final OnViewClickListener indieUpdateListener;
    private final CheckUpdateCallback updateCallback;

    LatestVersionListener(CheckUpdateManager manager, ObservableField<String> statusText, Context context,
                          OnViewClickListener updateListener, OnViewClickListener indieUpdateListener,
                          CheckUpdateCallback updateCallback) {
        this.manager = manager;
        this.statusText = statusText;
        this.context = context;
        this.updateListener = updateListener;
        this.indieUpdateListener = indieUpdateListener;
        this.updateCallback = updateCallback;
    }

    @Override
    public void onSuccess(LatestVersion latestVersion) {
        AppInfoCenter.newInstance().setLatestVersion(latestVersion);
        manager.handleLatestVersion(statusText, latestVersion, context, updateListener, indieUpdateListener, updateCallback);
    }

    @Override
    public void onError(int code, String message) {
        retry();
    }

    @Override
    public void onServerError(int httpCode) {
        retry();
    }

    /**
     * Nothing is requested again until the dialog's action runs. That action repeats the whole
     * checkUpdate with the stored context, status field, both listeners and the callback.
     */
    private void retry() {
        manager.showRetryDialog(context, R.string.check_update_failure, () -> manager.checkUpdate(context,
                statusText, indieUpdateListener, updateCallback, updateListener));
    }
}
