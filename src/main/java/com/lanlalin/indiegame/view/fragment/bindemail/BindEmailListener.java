/*
 * Handles the server reply to the bind request sent by BindEmailViewModel. Both failure paths only
 * show a message and leave the screen open for another try. Success updates the cached account
 * email and closes the hosting activity.
 */
package com.lanlalin.indiegame.view.fragment.bindemail;

import android.app.Activity;

import com.lanlalin.center.entity.AccountCenter;
import com.lanlalin.common.base.web.OnResponseListener;
import com.lanlalin.common.utils.HttpUtils;
import com.lanlalin.indiegame.pixelRun3d.R;
import com.lanlalin.indiegame.utils.ToastUtils2;
import com.lanlalin.indiegame.web.error.ErrorCodeHelper;

class BindEmailListener extends OnResponseListener {

    /**
     * Shared view model. Its context must be an Activity, because onSuccess casts it in order to
     * finish the screen.
     */
    final BindEmailViewModel viewModel;

    BindEmailListener(BindEmailViewModel viewModel) {
        this.viewModel = viewModel;
    }
    @Override
    public void onError(int code, String message) {
        ErrorCodeHelper.showError(viewModel.context, code);
    }

    @Override
    public void onServerError(int code) {
        ToastUtils2.showToast(viewModel.context, HttpUtils.getHttpErrorMsg(viewModel.context, code));
    }

    @Override
    public void onSuccess(Object result) {
        ToastUtils2.showLongToast(viewModel.context, R.string.bind_phone_bind_success);
        //绑定成功，修改本地缓存
        AccountCenter.newInstance().email.set(viewModel.form.getEmail());
        // The email saved is whatever the form holds when the reply arrives, not a copy taken when
        // the request was sent.
        AccountCenter.putAccountInfo();
        ((Activity) viewModel.context).finish();
    }
}
