/*
 * Stores the full campaign reward list under a fixed key in LocalDataStore when the request
 * succeeds. Both kinds of error are dropped, so any list stored earlier stays in place.
 */
package com.lanlalin.indiegame.christmas;

import com.lanlalin.common.base.web.OnResponseListener;
import com.lanlalin.indiegame.campaign.christmas.entity.ChristmasAllRewardInfo;
import com.lanlalin.indiegame.utils.LocalDataStore;

import java.util.List;

class RewardListCallback extends OnResponseListener<List<ChristmasAllRewardInfo>> {

    RewardListCallback(CampaignLogoManager manager) {
        this.manager = manager;
    }

    final CampaignLogoManager manager;

    @Override
    public void onSuccess(List<ChristmasAllRewardInfo> list) {
        LocalDataStore.getInstance().put("christmas.all.reward.list", list);
    }

    @Override
    public void onError(int code, String message) {
        // ignore error code.
    }

    @Override
    public void onServerError(int code) {
        // ignore error code.
    }
}
