/*
 * Receives the red-point status from CampaignApi and sets the bound field to the red-point or
 * normal image of the manager's cached logo. If no logo is cached yet, it loads one first and
 * caches it on the manager. Errors go to ChristmasErrorHandler with the stored context.
 */
package com.lanlalin.indiegame.christmas;

import android.content.Context;
import android.databinding.ObservableField;

import com.lanlalin.common.base.web.OnResponseListener;
import com.lanlalin.indiegame.christmas.ui.web.error.ChristmasErrorHandler;

class LogoCallback extends OnResponseListener<Boolean> {

    LogoCallback(CampaignLogoManager manager, ObservableField field, Context context) {
        this.manager = manager;
        this.field = field;
        this.context = context;
    }

    final CampaignLogoManager manager;
    final ObservableField field;
    final Context context;

    @Override
    public void onSuccess(Boolean flag) {
        if (manager.logo != null) {
            // true picks the red-point image and false the normal image.
            field.set(flag ? manager.logo.getRedPointLogo() : manager.logo.getNormalLogo());
        } else {
            // Caching the loaded logo on the manager lets later status callbacks and
            // updateVisibility skip another load.
            manager.loadLogo(context, logo -> {
                manager.logo = logo;
                field.set(flag ? manager.logo.getRedPointLogo() : manager.logo.getNormalLogo());
            });
        }
    }

    @Override
    public void onError(int code, String message) {
        ChristmasErrorHandler.handleError(context, code);
    }

    @Override
    public void onServerError(int code) {
        ChristmasErrorHandler.handleServerError(context, code);
    }
}
