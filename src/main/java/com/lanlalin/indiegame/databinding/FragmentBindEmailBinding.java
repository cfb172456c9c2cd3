/*
 * Connects the bind-email page to BindEmailViewModel in both directions. Typing in the two fields
 * feeds the view model's commands, and the three buttons run its send, bind and unbind commands.
 * Observed fields set the send button's text and enabled state and switch between the bound and
 * unbound layouts.
 */
package com.lanlalin.indiegame.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlalin.common.binding.adapter.EditTextBindingAdapters;
import com.lanlalin.indiegame.pixelRun3d.R;
import com.lanlalin.indiegame.view.fragment.bindemail.BindEmailViewModel;

/**
 * Binding of layout fragment_bind_email to BindEmailViewModel: the bound state shows the unbind
 * button, the unbound state the email form.
 */
public class FragmentBindEmailBinding extends ViewDataBinding {
    public final View tvEmailBound;
    public final View btnUnbind;
    public final View bindForm;
    public final EditText etEmail;
    public final EditText etCode;
    public final TextView btnSendCode;
    public final View btnBind;

    public FragmentBindEmailBinding(View root) {
        super(root);
        tvEmailBound = root.findViewById(R.id.tvEmailBound);
        btnUnbind = root.findViewById(R.id.btnUnbind);
        bindForm = root.findViewById(R.id.bindForm);
        etEmail = root.findViewById(R.id.etEmail);
        etCode = root.findViewById(R.id.etCode);
        btnSendCode = root.findViewById(R.id.btnSendCode);
        btnBind = root.findViewById(R.id.btnBind);
    }

    public void setViewModel(BindEmailViewModel viewModel) {
        // Text changes of the email and code fields go to their commands; no second command is
        // given for these fields.
        EditTextBindingAdapters.addTextChangedListener(etEmail, viewModel.emailCommand, null);
        EditTextBindingAdapters.addTextChangedListener(etCode, viewModel.verifyCodeCommand, null);
        btnSendCode.setOnClickListener(v -> viewModel.sendCodeCommand.execute());
        btnBind.setOnClickListener(v -> viewModel.bindCommand.execute());
        btnUnbind.setOnClickListener(v -> viewModel.unbindCommand.execute());
        observe(viewModel.sendCodeText, () -> TextViewBindingAdapter.setText(btnSendCode, viewModel.sendCodeText.get()));
        // Boolean.TRUE.equals treats a null field as false, so the send button stays disabled
        // until canSendCode is set to true.
        observe(viewModel.canSendCode, () -> btnSendCode.setEnabled(Boolean.TRUE.equals(viewModel.canSendCode.get())));
        observe(viewModel.isEmailBound, () -> {
            // Null counts as not bound, which shows the form; the form and the two bound views
            // always take opposite sides of VISIBLE and GONE.
            boolean bound = Boolean.TRUE.equals(viewModel.isEmailBound.get());
            tvEmailBound.setVisibility(bound ? View.VISIBLE : View.GONE);
            btnUnbind.setVisibility(bound ? View.VISIBLE : View.GONE);
            bindForm.setVisibility(bound ? View.GONE : View.VISIBLE);
        });
    }
}
