/*
 * Starts the three account requests behind authentication and hands each reply to a listener that
 * receives this helper. UpdateUserInfoListener calls back into checkAuthentication, so a user-info
 * refresh can chain into a status check. Results arrive only through the listeners, never as
 * return values.
 */
package com.lanlalin.indiegame.view.dialog.authentication;

import android.app.Dialog;
import android.content.Context;

import com.lanlalin.indiegame.entity.AuthenticationEntity;
import com.lanlalin.indiegame.web.AccountApi;
import com.lanlalin.indiegame.view.dialog.AuthenticationInputDialog;

public class AuthenticationHelper {

    public void updateUserInfo(Context context, Dialog dialog) {
        AccountApi.getUserInfo(context, new UpdateUserInfoListener(this, context, dialog));
    }

    public void checkAuthentication(Context context) {
        AccountApi.getAuthenticationStatus(context, new AuthenticationListener(this));
    }

    public void submitAuthentication(Context context, AuthenticationEntity authenticationEntity, AuthenticationInputDialog dialog) {
        AccountApi.submitAuthentication(context, authenticationEntity, new AuthenticationResultListener(this, dialog, context));
    }

}
