/*
 * Handles the reply to a submitted authentication form. Success stores and persists the returned
 * status, closes the input dialog and shows a success toast. Errors only show toasts and leave the
 * dialog open for another attempt.
 */
package com.lanlalin.indiegame.view.dialog.authentication;

import android.content.Context;

import com.lanlalin.center.entity.AccountCenter;
import com.lanlalin.common.base.web.OnResponseListener;
import com.lanlalin.common.messenger.Messenger;
import com.lanlalin.indiegame.utils.ToastUtils2;
import com.lanlalin.indiegame.pixelRun3d.R;
import com.lanlalin.indiegame.view.dialog.AuthenticationInputDialog;

class AuthenticationResultListener extends OnResponseListener<String> {
    AuthenticationResultListener(AuthenticationHelper helper, AuthenticationInputDialog dialog, Context context){
        this.helper = helper;
        this.dialog = dialog;
        this.context = context;
    }

    final AuthenticationInputDialog dialog;
    final AuthenticationHelper helper;
    final Context context;

    @Override
    public void onSuccess (String status) {
        AccountCenter.newInstance().setAuthentication(Integer.parseInt(status));
        AccountCenter.putAccountInfo();
        // Only status 1 broadcasts the success token, yet the dismiss and the success toast below
        // run for every status.
        if (status.equals("1")) {
            Messenger.getDefault().sendNoMsg("token.authentication.success");
        }
        // The check skips dismissing a dialog that is already off the screen.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastUtils2.showSuccess(context, R.string.authentication_success);
    }

    @Override
    public void onError(int code, String message) {
        // Only codes 1008 and 1009 show a message; any other code ends silently.
        switch (code) {
            case 1008: {
                ToastUtils2.showError(context, R.string.authentication_wrong);
                break;
            }
            case 1009: {
                ToastUtils2.showError(context, R.string.authentication_error);
                break;
            }
        }
    }

    @Override
    public void onServerError(int code) {
        // Uses the same text as error code 1009.
        ToastUtils2.showError(context, R.string.authentication_error);
    }
}
