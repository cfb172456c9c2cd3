/*
 * Thin static layer over the common ToastUtils. Methods taking a resource id call showShortToast,
 * and methods taking text call show with LENGTH_SHORT; only showLongToast asks for LENGTH_LONG.
 */
package com.lanlalin.indiegame.utils;

import android.content.Context;
import android.widget.Toast;

import com.lanlalin.common.utils.ToastUtils;

/**
 * The app's toasts. Success, error and plain texts look the same; long toasts stay longer.
 */
public class ToastUtils2 {

    public static void showToast(Context context, int resId) {
        ToastUtils.showShortToast(context, resId);
    }

    public static void showToast(Context context, String text) {
        ToastUtils.show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showSuccess(Context context, int resId) {
        ToastUtils.showShortToast(context, resId);
    }

    public static void showError(Context context, int resId) {
        ToastUtils.showShortToast(context, resId);
    }

    public static void showErrorMessage(Context context, String message) {
        ToastUtils.show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, int resId) {
        // The id is resolved to text first because this ToastUtils.show call takes a string and a
        // duration.
        ToastUtils.show(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    public static void showShortToast(Context context, int resId) {
        ToastUtils.showShortToast(context, resId);
    }

    public static void showText(Context context, String text) {
        ToastUtils.show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showTextById(Context context, int resId) {
        ToastUtils.showShortToast(context, resId);
    }
}
