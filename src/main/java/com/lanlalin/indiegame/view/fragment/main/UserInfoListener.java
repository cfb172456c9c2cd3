/*
 * Listener for the user-info request: a successful answer replaces the stored account through
 * AccountCenter.updateAccount, while both failure paths only write to the log under the tag
 * refreshUserInfo, so the user sees nothing and the stored account stays as it was.
 */
package com.lanlalin.indiegame.view.fragment.main;

import android.content.Context;
import android.util.Log;

import com.lanlalin.center.entity.AccountCenter;
import com.lanlalin.common.base.web.OnResponseListener;
import com.lanlalin.greendao.entity.User;

/**
 * Refreshes the stored account with the server's user info.
 */
class UserInfoListener extends OnResponseListener<User> {

    UserInfoListener(MainGameLauncher launcher, Context context) {
        this.launcher = launcher;
        this.context = context;
    }

    final MainGameLauncher launcher;
    final Context context;

    @Override
    public void onSuccess(User user) {
        AccountCenter.updateAccount(user);
    }

    @Override
    public void onError(int code, String message) {
        Log.e("refreshUserInfo", message);
    }

    @Override
    public void onServerError(int httpCode) {
        // Only the HTTP status is known on this path, so it is logged as text.
        Log.e("refreshUserInfo", String.valueOf(httpCode));
    }
}
