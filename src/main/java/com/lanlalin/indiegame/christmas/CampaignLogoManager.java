/*
 * Drives the campaign entry point. It decides from the app config whether the activity is shown,
 * caches the campaign logo fetched through CampaignApi, and sets bound observable fields for
 * visibility and logo image. updateVisibility loads the logo and, for non-guest users, the reward
 * list; fillLogo asks for red-point status and LogoCallback picks the image. markPending together
 * with refreshLogo re-runs fillLogo once after the campaign page was opened. showLevelDialog ends
 * with the callback's onSuccess(null), either when the dialog is cancelled or right away.
 */
package com.lanlalin.indiegame.christmas;

import android.content.Context;
import android.databinding.ObservableField;

import com.lanlalin.blockmango.entity.ChristmasLevel;
import com.lanlalin.center.entity.AccountCenter;
import com.lanlalin.indiegame.christmas.dialog.ChristmasLevelDialog;
import com.lanlalin.indiegame.helper.CampaignHelper;
import com.lanlalin.indiegame.entity.AppConfig;
import com.lanlalin.indiegame.entity.AppInfoCenter;
import com.lanlalin.indiegame.entity.CampaignLogo;
import com.lanlalin.indiegame.web.CampaignApi;
import com.lanlalin.indiegame.interfaces.ResultCallback;

import java.io.Serializable;

public class CampaignLogoManager {
    private static CampaignLogoManager instance;
    /**
     * Package-private so LogoCallback can read and fill it; null until a logo load succeeds.
     */
    CampaignLogo logo;
    /**
     * Set by markPending and cleared by refreshLogo, so each opening of the page leads to at most
     * one refresh.
     */
    private boolean pending = false;

    private CampaignLogoManager() {}

    public static CampaignLogoManager getInstance() {
        if (instance == null) {
            instance = new CampaignLogoManager();
        }
        return instance;
    }

    void loadLogo(Context context, ResultCallback<CampaignLogo> callback) {
        CampaignApi.getCampaignLogo(context, new LogoLoadCallback(this, callback));
    }

    private void loadRewardList(Context context) {
        CampaignApi.getAllRewardList(context, 1, new RewardListCallback(this));
    }

    private boolean isActivityAvailable() {
        AppConfig appConfig = AppInfoCenter.newInstance().getAppConfig();
        // Shown only when a config exists, enables the activity and requires a version code of at
        // most 183; e.g. 183 shows it, 184 hides it.
        return appConfig != null && appConfig.isShowActivity() && 183 >= appConfig.getActivityVersionCode();
    }

    public void markPending(Context context) {
        CampaignHelper.openCampaignPage(context);
        pending = true;
    }

    public void fillLogo(Context context, ObservableField<String> logoField) {
        if (isActivityAvailable()) {
            CampaignApi.getRedPointStatus(context, new LogoCallback(this, logoField, context));
        }
    }

    public void showLevelDialog(Context context, Serializable data, ResultCallback callback) {
        if (isActivityAvailable()) {
            try {
                // A data object of the wrong type throws here and is caught below, ending in the
                // success callback.
                ChristmasLevel level = (ChristmasLevel) data;
                if (level != null) {
                    ChristmasLevelDialog dialog = new ChristmasLevelDialog(context, level);
                    // Only a cancel of the dialog resumes the caller, with a null result.
                    dialog.setOnCancelListener(dialogInterface -> callback.onSuccess(null));
                    dialog.show();
                    // Returning keeps the trailing onSuccess from firing while the dialog is still
                    // open.
                    return;
                }
                // No level given, fall through to success
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Any failure path ends with callback success
        callback.onSuccess(null);
    }

    public void refreshLogo(Context context, ObservableField<String> logoField) {
        if (pending) {
            // Cleared after the request starts, so later refreshes do nothing until markPending
            // runs again.
            fillLogo(context, logoField);
            pending = false;
        }
    }

    public void updateVisibility(Context context, ObservableField<Boolean> visibility) {
        visibility.set(isActivityAvailable());
        // A load starts only while no logo is cached; the lambda fills the cache when the response
        // arrives.
        if (visibility.get() && logo == null) {
            loadLogo(context, logo -> this.logo = logo);

            String nickName = AccountCenter.newInstance().nickName.get();
            // Only accounts whose nickname is not "Guest" fetch the reward list; a null nickname
            // also passes.
            if (!"Guest".equals(nickName)) {
                loadRewardList(context);
            }
        }
    }
}
