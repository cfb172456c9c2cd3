/*
 * Runs when an ad-show success message arrives and allows one ad reward per calendar day. It
 * compares the stored date of the last watch with today, both formatted as yyyy-MM-dd. On a new
 * day it shows an ad if ads are supported, and otherwise shows a toast.
 */
package com.lanlalin.indiegame.view.fragment.main;

import com.lanlalin.center.entity.AccountCenter;
import com.lanlalin.common.utils.DateUtils;
import com.lanlalin.common.utils.SharedUtils;
import com.lanlalin.indiegame.AdManager;
import com.lanlalin.indiegame.utils.ToastUtils2;
import com.lanlalin.indiegame.pixelRun3d.R;
import com.lanlalin.messager.callback.EmptyCallback;

class AdShowCallback implements EmptyCallback {

    final MainViewModel viewModel;

    AdShowCallback(MainViewModel mainViewModel) {
        this.viewModel = mainViewModel;
    }

    @Override
    public void onCall() {
        // The key is the user id followed by "ads.game.watch.time", so each account keeps its own
        // last-watch date.
        String lastTime = DateUtils.timeStamp2Date(SharedUtils.getLong(viewModel.activity, AccountCenter.newInstance().userId.get() + "ads.game.watch.time"), "yyyy-MM-dd");
        String currentTime = DateUtils.timeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd");
        if (!currentTime.equals(lastTime)) {
            if (AdManager.getInstance().isSupported()) {
                // The time is saved before the ad is shown, so a second call on the same day goes
                // to the received toast.
                SharedUtils.putLong(viewModel.activity, AccountCenter.newInstance().userId.get() + "ads.game.watch.time", System.currentTimeMillis());
                AdManager.getInstance().setEnabled(true);
                AdManager.getInstance().showAd(viewModel.activity, 3);
            } else {
                ToastUtils2.showTextById(viewModel.activity, R.string.ads_resource_not_has);

            }
        } else {
            ToastUtils2.showTextById(viewModel.activity, R.string.campaign_reward_received);
        }
    }
}
