/*
 * Thin pass-through to AccountApi. One call requests a verification code for an email; the other
 * sends a bind or unbind command with an optional form. Each reply goes to the listener that was
 * passed in.
 */
package com.lanlalin.indiegame.view.fragment.bindemail;

import android.content.Context;

import com.lanlalin.common.base.model.IModel;
import com.lanlalin.common.base.web.OnResponseListener;
import com.lanlalin.indiegame.entity.EmailBindForm;
import com.lanlalin.indiegame.web.AccountApi;

public class EmailModel implements IModel {


    void sendRequest(Context context, String email, OnResponseListener listener) {
        AccountApi.sendEmailVerifyCode(context, email, listener);
    }

    public void bindEmail(Context context, String cmd, EmailBindForm form, OnResponseListener listener) {
        AccountApi.bindEmail(context, cmd, form, listener);
    }

}
