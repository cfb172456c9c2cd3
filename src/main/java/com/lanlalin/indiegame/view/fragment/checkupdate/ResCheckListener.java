/*
 * Answers the engine-library check. Success stores the ResCheckEntity in AppInfoCenter and asks
 * the manager to start its download. Any error or HTTP failure falls back to notifyCopyResource,
 * so start-up still moves on to the resource copy.
 */
package com.lanlalin.indiegame.view.fragment.checkupdate;

import android.content.Context;
import android.databinding.ObservableField;

import com.lanlalin.common.base.web.OnResponseListener;
import com.lanlalin.indiegame.entity.AppInfoCenter;
import com.lanlalin.indiegame.entity.ResCheckEntity;

/**
 * Keeps the engine (SO) check and lets the manager start its download; without an answer the
 * resources are copied at once.
 */
class ResCheckListener extends OnResponseListener<ResCheckEntity> {
    private final CheckUpdateManager manager;
    private final Context context;
    private final ObservableField<String> statusText;

    ResCheckListener(CheckUpdateManager manager, Context context, ObservableField<String> statusText) {
        this.manager = manager;
        this.context = context;
        this.statusText = statusText;
    }

    @Override
    public void onSuccess(ResCheckEntity resCheckEntity) {
        // The entity is stored first, so it is already in AppInfoCenter when the download step
        // begins.
        AppInfoCenter.newInstance().setResCheckEntity(resCheckEntity);
        manager.downloadSoResource(context, resCheckEntity, statusText);
    }

    @Override
    public void onError(int code, String message) {
        manager.notifyCopyResource(statusText, context);
    }

    @Override
    public void onServerError(int httpCode) {
        manager.notifyCopyResource(statusText, context);
    }
}
