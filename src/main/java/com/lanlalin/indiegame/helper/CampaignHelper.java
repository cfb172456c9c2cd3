package com.lanlalin.indiegame.helper;

/**
 * Opens the campaign's and the home screen's pages, and starts campaign payments.
 */
public class CampaignHelper {

    // ---- campaign (page, payment) ----

    /**
     * Opens the campaign page: the buy dialog with the products the server offers.
     */
    public static void openCampaignPage(android.content.Context context) {
        com.lanlalin.common.base.web.WebRequest.get("/campaign/products", null,
                new com.google.gson.reflect.TypeToken<java.util.List<com.lanlalin.indiegame.campaign.christmas.entity.ChristmasProductInfo>>() {}.getType(),
                new com.lanlalin.common.base.web.OnResponseListener<java.util.List<com.lanlalin.indiegame.campaign.christmas.entity.ChristmasProductInfo>>() {
                    @Override
                    public void onSuccess(java.util.List<com.lanlalin.indiegame.campaign.christmas.entity.ChristmasProductInfo> products) {
                        new com.lanlalin.indiegame.christmas.dialog.ChristmasBuyDialog(context, products, 0).show();
                    }

                    @Override
                    public void onError(int code, String message) {
                        com.lanlalin.indiegame.christmas.ui.web.error.ChristmasErrorHandler.handleError(context, code);
                    }

                    @Override
                    public void onServerError(int code) {
                        com.lanlalin.indiegame.christmas.ui.web.error.ChristmasErrorHandler.handleServerError(context, code);
                    }
                });
    }

    /**
     * Pays for a product through the store's billing; when paid, the payment is announced under
     * token, otherwise a toast says it was not paid.
     */
    public static void pay(android.content.Context context, String productId, String token, String userId) {
        billing.StoreBilling.purchase(productId, userId, paid -> {
            if (paid) {
                com.lanlalin.common.messenger.Messenger.getDefault().sendNoMsg(token);
            } else {
                com.lanlalin.indiegame.utils.ToastUtils2.showToast(context, com.lanlalin.indiegame.pixelRun3d.R.string.christmas_not_paid);
            }
        });
    }

    // ---- home screen (mail, avatar, stop) ----

    /** Shows the mail list and marks it read. */
    public static void openMail(android.app.Activity activity) {
        new com.lanlalin.indiegame.view.activity.inbox.InboxModule().showMail(activity);
    }

    /** Offers to refresh the avatar's outfit, which the home screen re-applies on the dress message. */
    public static void openAvatar(android.app.Activity activity) {
        new com.lanlalin.indiegame.christmas.dialog.ChristmasTwoButtonDialog(activity,
                activity.getString(com.lanlalin.indiegame.pixelRun3d.R.string.home_avatar_dress),
                activity.getString(com.lanlalin.indiegame.pixelRun3d.R.string.home_avatar))
                .setClickListener(() -> com.lanlalin.messager.MessageDispatcher.getInstance().send("main.receiver.refresh.user.dress"))
                .show();
    }

    /** Leaves the home screen. */
    public static void stop(android.app.Activity activity) {
        activity.finish();
    }
}
