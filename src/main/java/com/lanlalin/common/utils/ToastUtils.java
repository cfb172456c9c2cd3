/*
 * Shows toasts from a string resource or from text.
 */
package com.lanlalin.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showShortToast(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text, int duration) {
        // Makes a new toast on every call, which needs a thread with a Looper.
        Toast.makeText(context, text, duration).show();
    }
}
