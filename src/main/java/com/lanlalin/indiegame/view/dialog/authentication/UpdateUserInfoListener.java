/*
 * Handles the user-info reply after login. On success it saves the user to AccountCenter and, when
 * the flag is set, chains the authentication check through the helper. It then broadcasts the
 * user's sex and a login-success token, and closes the dialog if one was given.
 */
package com.lanlalin.indiegame.view.dialog.authentication;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.lanlalin.center.entity.AccountCenter;
import com.lanlalin.common.base.web.OnResponseListener;
import com.lanlalin.common.messenger.Messenger;
import com.lanlalin.greendao.entity.User;
import com.lanlalin.indiegame.Flags;
import com.lanlalin.indiegame.pixelRun3d.R;

class UpdateUserInfoListener extends OnResponseListener<User> {
    UpdateUserInfoListener(AuthenticationHelper helper, Context context, Dialog dialog) {
        this.helper = helper;
        this.context = context;
        this.dialog = dialog;
    }

    final AuthenticationHelper helper;
    final Context context;
    final Dialog dialog;

    @Override
    public void onSuccess(User user) {
        AccountCenter.updateAccount(user);
        // The authentication status check runs only when Flags.IS_CHINA is set.
        if (Flags.IS_CHINA) {
            helper.checkAuthentication(context);
        }
        Messenger.getDefault().send(user.getSex(), "token.register.detail.sex");
        Messenger.getDefault().sendNoMsg("token.login.success");
        // The dialog is optional; callers may pass null to skip closing one.
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    @Override
    public void onError(int code, String message) {
        // Code 1002 is still treated as a login: the nickname becomes the visitor label and the
        // same check, token and dismiss run. The account is not updated, though, and no sex is
        // sent.
        if (code == 1002) {
            AccountCenter.newInstance().nickName.set(context.getString(R.string.more_fragment_visitor));
            if (Flags.IS_CHINA) {
                helper.checkAuthentication(context);
            }
            Messenger.getDefault().sendNoMsg("token.login.success");
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            // Other errors are only logged, so no login-success token is sent.
            Log.e("updateUserInfo", message);
        }
    }

    @Override
    public void onServerError(int code) {
        Log.e("updateUserInfo", String.valueOf(code));
    }
}
