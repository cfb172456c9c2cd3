/*
 * Handles the CampaignApi buy response for one product. On success it starts payment through
 * CampaignHelper with the product id, a fixed pay key and the current user id as text; both kinds
 * of error go to ChristmasErrorHandler with the dialog's context. The response data itself is not
 * read.
 */
package com.lanlalin.indiegame.christmas.dialog;

import com.lanlalin.center.entity.AccountCenter;
import com.lanlalin.common.base.web.OnResponseListener;
import com.lanlalin.indiegame.campaign.christmas.entity.ChristmasProductInfo;
import com.lanlalin.indiegame.christmas.ui.web.error.ChristmasErrorHandler;
import com.lanlalin.indiegame.helper.CampaignHelper;

class PurchaseCallback extends OnResponseListener {

    PurchaseCallback(ChristmasBuyDialog dialog, ChristmasProductInfo product) {
        this.dialog = dialog;
        this.product = product;
    }

    final ChristmasBuyDialog dialog;
    final ChristmasProductInfo product;

    @Override
    public void onError(int code, String message) {
        ChristmasErrorHandler.handleError(dialog.context, code);
    }

    @Override
    public void onServerError(int code) {
        ChristmasErrorHandler.handleServerError(dialog.context, code);
    }

    @Override
    public void onSuccess(Object data) {
        // The user id is read from AccountCenter at response time, not when the purchase was
        // requested.
        CampaignHelper.pay(dialog.context, product.getProductId(), "token.recharge.pay", String.valueOf(AccountCenter.newInstance().userId.get()));
    }
}
