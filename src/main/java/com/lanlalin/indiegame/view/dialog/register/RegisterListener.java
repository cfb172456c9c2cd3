/*
 * Handles the registration reply. Success updates the account, broadcasts the chosen sex, reports
 * success events and cancels the dialog. Every error path shows a toast and reports a reason, but
 * leaves the dialog open so the form can be resubmitted.
 */
package com.lanlalin.indiegame.view.dialog.register;

import android.app.Dialog;
import android.content.Context;

import com.lanlalin.center.entity.AccountCenter;
import com.lanlalin.common.base.web.OnResponseListener;
import com.lanlalin.common.interfaces.ReportDataAdapter;
import com.lanlalin.common.messenger.Messenger;
import com.lanlalin.common.utils.HttpUtils;
import com.lanlalin.greendao.entity.User;
import com.lanlalin.indiegame.utils.ToastUtils2;
import com.lanlalin.indiegame.pixelRun3d.R;

class RegisterListener extends OnResponseListener<User> {
    RegisterListener(RegisterController helper, Context context, User user, Dialog dialog) {
        this.helper = helper;
        this.context = context;
        this.user = user;
        this.dialog = dialog;
    }

    final RegisterController helper;
    final Context context;
    /**
     * Holds the User as submitted from the form, kept apart from the server's reply.
     */
    final User user;
    final Dialog dialog;

    @Override
    public void onSuccess(User user) {
        ToastUtils2.showSuccess(context, R.string.account_register_success);
        // Stores the User returned by the server. The sex broadcast below reads the submitted User
        // through this.user, because the parameter shadows the field.
        AccountCenter.updateAccount(user);
        Messenger.getDefault().send(this.user.getSex(), "token.register.detail.sex");
        ReportDataAdapter.onEvent(context, "buildwin_buildsuc");
        ReportDataAdapter.onEvent(context, "buildwin_click_confirm", "success");
        dialog.cancel();
    }

    @Override
    public void onError(int code, String message) {
        // Codes 102 and 1001 share the missing-account message, and 1003 means the nickname is
        // taken. Any other code is shown with its number in a generic connection message.
        if (code == 102 || code == 1001) {
            ToastUtils2.showError(context, R.string.account_not_exist);
            ReportDataAdapter.onEvent(context, "buildwin_click_confirm", "User does not exist");
        } else if (code == 1003) {
            ToastUtils2.showError(context, R.string.account_nickname_exist);
            ReportDataAdapter.onEvent(context, "buildwin_click_confirm", "Nickname already exists");
        } else {
            ToastUtils2.showErrorMessage(context, context.getString(R.string.connect_error_code, code));
            ReportDataAdapter.onEvent(context, "buildwin_click_confirm", "unknown");
        }
    }

    @Override
    public void onServerError(int code) {
        // Turns the HTTP code into display text through HttpUtils.
        ToastUtils2.showErrorMessage(context, HttpUtils.getHttpErrorMsg(context, code));
        ReportDataAdapter.onEvent(context, "buildwin_click_confirm", "onServerError");
    }
}
