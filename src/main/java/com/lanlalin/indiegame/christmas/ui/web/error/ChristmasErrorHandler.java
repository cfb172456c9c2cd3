/*
 * Maps request failures to toasts: app error codes through handleError, and HTTP failures through
 * handleServerError.
 */
package com.lanlalin.indiegame.christmas.ui.web.error;

import android.content.Context;

import com.lanlalin.common.utils.HttpUtils;
import com.lanlalin.indiegame.pixelRun3d.R;
import com.lanlalin.indiegame.utils.ToastUtils2;
import com.lanlalin.indiegame.web.error.ErrorCodeHelper;

/**
 * Toasts for failed campaign requests: 1010 the product is bought already, 1011 it is not on sale
 * yet, other codes as ErrorCodeHelper shows them.
 */
public class ChristmasErrorHandler {

    public static void handleError(Context context, int code) {
        // For example, 1010 shows the already-bought message, and any other code, such as 500,
        // goes to ErrorCodeHelper.
        if (code == 1010) {
            ToastUtils2.showToast(context, R.string.christmas_buy_failure_has_product);
        } else if (code == 1011) {
            ToastUtils2.showToast(context, R.string.christmas_buy_failure);
        } else {
            ErrorCodeHelper.showError(context, code);
        }
    }

    public static void handleServerError(Context context, int code) {
        // An HTTP code, or -1 for no connection, becomes a message through HttpUtils.
        ToastUtils2.showToast(context, HttpUtils.getHttpErrorMsg(context, code));
    }
}
