/*
 * Holds the state and commands of the email-binding screen. Layout commands copy the typed email
 * and code into one shared EmailBindForm. The send-code command validates the email, disables
 * sending and asks EmailModel for a code; on success SendCodeListener starts the countdown. Bind
 * and unbind both go through EmailModel.bindEmail with different command strings, and their
 * listeners update the cached account and close the screen.
 */
package com.lanlalin.indiegame.view.fragment.bindemail;

import android.content.Context;
import android.databinding.ObservableField;

import com.lanlalin.center.entity.AccountCenter;
import com.lanlalin.common.base.viewmodel.ViewModel;
import com.lanlalin.common.command.ReplyCommand;
import com.lanlalin.common.utils.CommonHelper;
import com.lanlalin.indiegame.entity.EmailBindForm;
import com.lanlalin.indiegame.pixelRun3d.R;
import com.lanlalin.indiegame.utils.ToastUtils2;

import java.util.Timer;

public class BindEmailViewModel extends ViewModel {

    /**
     * Countdown length; startCountdown resets countdown to this value every time it starts.
     */
    private final int countdownMax = 60;
    int countdown = countdownMax;
    /**
     * Stays null until the first successful send, when startCountdown creates it.
     */
    Timer timer = null;

    public ObservableField<Boolean> isEmailBound = new ObservableField<>(false);
    public ObservableField<Boolean> canSendCode = new ObservableField<>(true);
    public ObservableField<String> sendCodeText = new ObservableField<>("");

    public ReplyCommand<String> emailCommand = new ReplyCommand<>(email -> this.form.setEmail(email));
    public ReplyCommand<String> verifyCodeCommand = new ReplyCommand<>(code -> this.form.setVerifyCode(code));
    public ReplyCommand sendCodeCommand = new ReplyCommand<>(this::sendVerificationCode);
    public ReplyCommand bindCommand = new ReplyCommand<>(this::bindEmail);
    public ReplyCommand unbindCommand = new ReplyCommand<>(this::unbindEmail);

    Context context;

    EmailBindForm form;

    public BindEmailViewModel(Context context) {
        super();
        this.context = context;
        form = new EmailBindForm();

        initState();
    }

    private void initState() {
        String email = AccountCenter.newInstance().email.get();
        // A null cached email and an empty one both count as unbound.
        if (email == null || "".equals(email)) {
            isEmailBound.set(false);
        } else {
            isEmailBound.set(true);
        }
        sendCodeText.set(context.getString(R.string.send_verification_code));
    }

    final void resetSendCodeText(String text) {
        sendCodeText.set(text);
        // Only this exact literal re-enables sending. Any other text leaves canSendCode unchanged.
        if (text.equals("重新获取")) {
            canSendCode.set(true);
        }
    }

    private void bindEmail() {
        // Only null is rejected here; an empty code is still sent on to the server.
        if (form.getVerifyCode() == null) {
            ToastUtils2.showLongToast(context, R.string.bind_phone_code_is_empty);
            return;
        }
        new EmailModel().bindEmail(context, "email.bind", form, new BindEmailListener(this));
    }

    private void sendVerificationCode() {
        if (form.getEmail() == null) {
            ToastUtils2.showShortToast(context, R.string.account_email_is_empty);
            return;
        }
        if (!CommonHelper.isEmail(form.getEmail())) {
            ToastUtils2.showShortToast(context, R.string.bind_email_pattern_error);
            return;
        }
        // Disabled before the request goes out. SendCodeListener turns it back on after an error;
        // after a success it stays off until resetSendCodeText receives the literal above.
        canSendCode.set(false);
        new EmailModel().sendRequest(context, form.getEmail(), new SendCodeListener(this));
    }

    private void unbindEmail() {
        // Unbinding sends only the command string, with no form.
        new EmailModel().bindEmail(context, "unbind.email", null, new UnbindEmailListener(this));
    }

    final void startCountdown() {
        timer = new Timer();
        countdown = countdownMax;
        // The first task runs after 1000 ms, then again every 1000 ms.
        timer.schedule(new CountdownTask(this), 1000, 1000);
    }
}
