/*
 * Static entry points for campaign and home-screen actions, keeping no state between calls.
 * openCampaignPage fetches the product list and shows the buy dialog. pay runs a store purchase
 * and announces success through Messenger under the caller's token. The home-screen methods open
 * the inbox or an avatar-dress confirmation, or finish the activity.
 */
package com.lanlalin.indiegame.helper;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lanlalin.common.base.web.OnResponseListener;
import com.lanlalin.common.base.web.WebRequest;
import com.lanlalin.common.messenger.Messenger;
import com.lanlalin.indiegame.campaign.christmas.entity.ChristmasProductInfo;
import com.lanlalin.indiegame.christmas.dialog.ChristmasBuyDialog;
import com.lanlalin.indiegame.christmas.dialog.ChristmasTwoButtonDialog;
import com.lanlalin.indiegame.christmas.ui.web.error.ChristmasErrorHandler;
import com.lanlalin.indiegame.pixelRun3d.R;
import com.lanlalin.indiegame.utils.ToastUtils2;
import com.lanlalin.indiegame.view.activity.inbox.InboxModule;
import com.lanlalin.messager.MessageDispatcher;

import java.util.List;

import billing.StoreBilling;

/**
 * Opens the campaign's and the home screen's pages, and starts campaign payments.
 */
public class CampaignHelper {

    // ---- campaign (page, payment) ----

    /**
     * Opens the campaign page: the buy dialog with the products the server offers and the time
     * left of their discount.
     */
    public static void openCampaignPage(Context context) {
        // The response is read as a raw JsonObject so its two parts can be taken apart here;
        // showing the dialog needs a context that can hold a window, such as an Activity.
        WebRequest.get("/campaign/products", null, JsonObject.class,
                new OnResponseListener<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject campaign) {
                        // The TypeToken carries List<ChristmasProductInfo> to Gson, which a plain
                        // class literal cannot, since generic types are erased.
                        List<ChristmasProductInfo> products = new Gson().fromJson(campaign.get("products"),
                                new TypeToken<List<ChristmasProductInfo>>() {}.getType());
                        new ChristmasBuyDialog(context, products, campaign.get("timeLeft").getAsLong()).show();
                    }

                    // Both failure paths hand the code and the context to ChristmasErrorHandler;
                    // no dialog is shown from here.
                    @Override
                    public void onError(int code, String message) {
                        ChristmasErrorHandler.handleError(context, code);
                    }

                    @Override
                    public void onServerError(int code) {
                        ChristmasErrorHandler.handleServerError(context, code);
                    }
                });
    }

    /**
     * Pays for a product through the store's billing; when paid, the payment is announced under
     * token, otherwise a toast says it was not paid.
     */
    public static void pay(Context context, String productId, String token, String userId) {
        StoreBilling.purchase(productId, userId, paid -> {
            if (paid) {
                // Listeners registered on Messenger under token hear the payment; no payload is
                // sent, only the token.
                Messenger.getDefault().sendNoMsg(token);
            } else {
                ToastUtils2.showToast(context, R.string.christmas_not_paid);
            }
        });
    }

    // ---- home screen (mail, avatar, stop) ----

    /** Shows the mail list and marks it read. */
    public static void openMail(Activity activity) {
        new InboxModule().showMail(activity);
    }

    /** Offers to refresh the avatar's outfit, which the home screen re-applies on the dress message. */
    public static void openAvatar(Activity activity) {
        // The first string is the dialog's title and the second its confirm text; confirming sends
        // the dress-refresh message, and cancelling sends nothing.
        new ChristmasTwoButtonDialog(activity,
                activity.getString(R.string.home_avatar_dress),
                activity.getString(R.string.home_avatar))
                .setClickListener(() -> MessageDispatcher.getInstance().send("main.receiver.refresh.user.dress"))
                .show();
    }

    /** Leaves the home screen. */
    public static void stop(Activity activity) {
        activity.finish();
    }
}
