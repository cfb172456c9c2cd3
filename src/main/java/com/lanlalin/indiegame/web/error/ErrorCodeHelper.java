/*
 * Maps a server error code to a string resource and shows it through ToastUtils2.showToast. Six
 * codes have their own messages, and every other code falls to the default branch.
 */
package com.lanlalin.indiegame.web.error;

import android.content.Context;

import com.lanlalin.indiegame.pixelRun3d.R;
import com.lanlalin.indiegame.utils.ToastUtils2;

/**
 * Shows a toast for an error code of the game server; unknown codes show the code itself.
 */
public class ErrorCodeHelper {

    public static void showError(Context context, int code) {
        switch (code) {
            case 1001:
                ToastUtils2.showToast(context, R.string.account_not_exist);
                break;
            case 1002:
                ToastUtils2.showToast(context, R.string.web_error_no_account);
                break;
            case 1004:
                ToastUtils2.showToast(context, R.string.web_error_email_taken);
                break;
            case 1005:
                ToastUtils2.showToast(context, R.string.web_error_code_wrong);
                break;
            case 1006:
                ToastUtils2.showToast(context, R.string.web_error_no_email);
                break;
            case 1007:
                ToastUtils2.showToast(context, R.string.web_error_not_found);
                break;
            default:
                // Example: code 1003 has no case, so it lands here, and the connect_error_code
                // format string receives 1003 as its argument.
                ToastUtils2.showToast(context, context.getString(R.string.connect_error_code, code));
        }
    }
}
