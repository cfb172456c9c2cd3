/*
 * Handles the unbind reply. Errors only show a message. Success marks the email unbound, clears
 * and saves the cached account email, and finishes the activity.
 */
package com.lanlalin.indiegame.view.fragment.bindemail;

import android.app.Activity;

import com.lanlalin.center.entity.AccountCenter;
import com.lanlalin.common.base.web.OnResponseListener;
import com.lanlalin.indiegame.pixelRun3d.R;
import com.lanlalin.indiegame.utils.ToastUtils2;
import com.lanlalin.indiegame.web.error.ErrorCodeHelper;

class UnbindEmailListener extends OnResponseListener {
    final BindEmailViewModel viewModel;

    UnbindEmailListener(BindEmailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(int code, String message) {
        ErrorCodeHelper.showError(viewModel.context, code);
    }

    @Override
    public void onServerError(int code) {
        // Unlike the other listeners, this one builds the server error text from the
        // connect_error_code string with the numeric code filled in.
        ToastUtils2.showToast(viewModel.context, viewModel.context.getString(R.string.connect_error_code, code));
    }

    @Override
    public void onSuccess(Object result) {
        viewModel.isEmailBound.set(false);
        ToastUtils2.showShortToast(viewModel.context, R.string.bind_phone_unbind_success);
        //解绑成功，修改本地缓存
        AccountCenter.newInstance().email.set("");
        // Saving the empty email means initState reports unbound the next time the screen opens.
        AccountCenter.putAccountInfo();
        ((Activity) viewModel.context).finish();
    }
}
