/*
 * Turns an HTTP status, or -1 for no connection, into a localized error message.
 */
package com.lanlalin.common.utils;

import android.content.Context;

import com.lanlalin.indiegame.pixelRun3d.R;

public class HttpUtils {

    /** A message for a failed request; -1 means the server could not be reached. */
    public static String getHttpErrorMsg(Context context, int httpCode) {
        if (httpCode == -1) {
            return context.getString(R.string.framework_network_error);
        }
        // The code fills the string resource's format argument.
        return context.getString(R.string.framework_http_error, httpCode);
    }
}
