/*
 * Validates the nickname and sex collected by the register form, then sends the registration
 * request. Each failed check shows an error toast, reports the reason as a buildwin_click_confirm
 * event and returns without any network call. The reply goes to a RegisterListener that receives
 * the same context, user and dialog.
 */
package com.lanlalin.indiegame.view.dialog.register;

import android.app.Dialog;
import android.content.Context;

import com.lanlalin.common.interfaces.ReportDataAdapter;
import com.lanlalin.greendao.entity.User;
import com.lanlalin.indiegame.Flags;
import com.lanlalin.indiegame.utils.ToastUtils2;
import com.lanlalin.indiegame.web.AccountApi;
import com.lanlalin.indiegame.pixelRun3d.R;

/**
 * gender and nickname are collected
 */

public class RegisterController {

    public void register(Context context, User user, Dialog dialog) {
        // Only null is caught here; an empty string passes on and fails the length check below
        // instead.
        if (user.getNickName() == null) {
            ToastUtils2.showError(context, R.string.account_nick_name_empty);
            ReportDataAdapter.onEvent(context, "buildwin_click_confirm", "nickname empty");
            return;
        }

        // The minimum nickname length depends on Flags.IS_CHINA: 2 characters when set and 6
        // otherwise. For example, a 4-character name passes only in the first case.
        if (Flags.IS_CHINA) {
            if (user.getNickName().length() < 2) {
                ToastUtils2.showError(context, R.string.account_nickname_less_2);
                ReportDataAdapter.onEvent(context, "buildwin_click_confirm", "less than 2 bit");
                return;
            }
        } else {
            if (user.getNickName().length() < 6) {
                ToastUtils2.showError(context, R.string.account_nickname_less_6);
                ReportDataAdapter.onEvent(context, "buildwin_click_confirm", "less than 6 bit");
                return;
            }
        }

        // Sex 0 means no gender has been chosen; 1 and 2 are the values the register dialog
        // assigns.
        if (user.getSex() == 0) {
            ToastUtils2.showError(context, R.string.account_sex_empty);
            ReportDataAdapter.onEvent(context, "buildwin_click_confirm", "choose gender");
            return;
        }
        // The checks run in the order nickname, length, sex, so only the first failure is
        // reported.
        AccountApi.register(context, user, new RegisterListener(RegisterController.this, context, user, dialog));
    }
}
