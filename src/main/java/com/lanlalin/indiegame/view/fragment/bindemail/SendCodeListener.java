/*
 * Handles the reply to the verification-code request. Either failure path shows an error and sets
 * canSendCode back to true so the user can retry. Success shows a confirmation and starts the view
 * model's countdown, and sending stays disabled.
 */
package com.lanlalin.indiegame.view.fragment.bindemail;

import com.lanlalin.common.base.web.OnResponseListener;
import com.lanlalin.common.utils.HttpUtils;
import com.lanlalin.indiegame.pixelRun3d.R;
import com.lanlalin.indiegame.utils.ToastUtils2;
import com.lanlalin.indiegame.web.error.ErrorCodeHelper;

class SendCodeListener extends OnResponseListener {
    final BindEmailViewModel viewModel;

    SendCodeListener(BindEmailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(int code, String message) {
        ErrorCodeHelper.showError(viewModel.context, code);
        // Restores the button that sendVerificationCode disabled before the request.
        viewModel.canSendCode.set(true);
    }

    @Override
    public void onServerError(int code) {
        ToastUtils2.showToast(viewModel.context, HttpUtils.getHttpErrorMsg(viewModel.context, code));
        viewModel.canSendCode.set(true);
    }

    @Override
    public void onSuccess(Object result) {
        ToastUtils2.showLongToast(viewModel.context, R.string.bind_phone_code_send_success);
        viewModel.startCountdown();
    }
}
