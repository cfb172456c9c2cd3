/*
 * A response listener for the campaign logo request. A non-null logo goes to the result callback,
 * and a null logo or any error ends without calling it.
 */
package com.lanlalin.indiegame.christmas;

import com.lanlalin.common.base.web.OnResponseListener;
import com.lanlalin.indiegame.entity.CampaignLogo;
import com.lanlalin.indiegame.interfaces.ResultCallback;

/**
 * Hands the loaded campaign logo to the callback, which caches it on the manager.
 */
class LogoLoadCallback extends OnResponseListener<CampaignLogo> {

    LogoLoadCallback(CampaignLogoManager manager, ResultCallback<CampaignLogo> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    /**
     * Both fields are set once, in the constructor.
     */
    final CampaignLogoManager manager;
    final ResultCallback<CampaignLogo> callback;

    /**
     * A missing logo is not handed on, so the manager keeps none and loads it again next time.
     */
    @Override
    public void onSuccess(CampaignLogo logo) {
        if (logo != null) {
            callback.onSuccess(logo);
        }
    }

    /**
     * Errors leave the logo unloaded.
     */
    @Override
    public void onError(int code, String message) {
        // ignore error code.
    }

    /**
     * Server errors, like onError, never reach the callback.
     */
    @Override
    public void onServerError(int code) {
        // ignore error code.
    }
}
