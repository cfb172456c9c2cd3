/*
 * Static wrappers for the campaign endpoints over WebRequest: three GETs, one of which sends its
 * type number as text, and one POST. Each names the type its answer is parsed into and passes the
 * listener straight through.
 */
package com.lanlalin.indiegame.web;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.lanlalin.common.base.web.OnResponseListener;
import com.lanlalin.common.base.web.WebRequest;
import com.lanlalin.indiegame.campaign.christmas.entity.ChristmasAllRewardInfo;
import com.lanlalin.indiegame.campaign.christmas.entity.ChristmasProductInfo;
import com.lanlalin.indiegame.entity.CampaignLogo;

import java.util.Collections;
import java.util.List;

/**
 * Christmas campaign requests.
 */
public class CampaignApi {

    public static void buyProduct(Context context, String productId, OnResponseListener listener) {
        // The body is a one-entry map keyed productId. The answer is parsed as
        // ChristmasProductInfo even though the listener is untyped.
        WebRequest.post("/campaign/buy", Collections.singletonMap("productId", productId), ChristmasProductInfo.class, listener);
    }

    public static void getCampaignLogo(Context context, OnResponseListener<CampaignLogo> listener) {
        WebRequest.get("/campaign/logo", null, CampaignLogo.class, listener);
    }

    public static void getAllRewardList(Context context, int type, OnResponseListener<List<ChristmasAllRewardInfo>> listener) {
        // The int goes into the query as text, so 2 becomes type=2. The TypeToken keeps the list's
        // element type for parsing.
        WebRequest.get("/campaign/reward", Collections.singletonMap("type", String.valueOf(type)),
                new TypeToken<List<ChristmasAllRewardInfo>>() {}.getType(), listener);
    }

    public static void getRedPointStatus(Context context, OnResponseListener<Boolean> listener) {
        WebRequest.get("/campaign/redpoint", null, Boolean.class, listener);
    }
}
