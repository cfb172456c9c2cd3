/*
 * Handles the authentication-status reply: it stores the status in AccountCenter, persists it, and
 * then broadcasts a Messenger token chosen by the status string.
 */
package com.lanlalin.indiegame.view.dialog.authentication;

import com.lanlalin.center.entity.AccountCenter;
import com.lanlalin.common.base.web.OnResponseListener;
import com.lanlalin.common.messenger.Messenger;

class AuthenticationListener extends OnResponseListener<String> {
    AuthenticationListener(AuthenticationHelper helper){
        this.helper = helper;
    }

    final AuthenticationHelper helper;

    @Override
    public void onSuccess(String status) {
        // Parsing comes before the switch, so a non-numeric status throws here and neither stores
        // nor sends anything.
        AccountCenter.newInstance().setAuthentication(Integer.parseInt(status));
        AccountCenter.putAccountInfo();
        //当userinfo返回狀態为1时，不需要发送AUTHENTICATION
        switch (status) {
            case "0":
            {
                Messenger.getDefault().sendNoMsg("token.authentication.post");
                break;
            }
            case "1":
            {
                break;
            }
            case "2":
            {
                Messenger.getDefault().sendNoMsg("token.authentication");
                break;
            }
        }
    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onServerError(int code) {

    }
}
