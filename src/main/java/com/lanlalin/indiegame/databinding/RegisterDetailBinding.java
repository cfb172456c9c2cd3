/*
 * Connects the register-detail dialog to RegisterDetailDialog. Two buttons run the random-name and
 * submit commands, the nickname field is bound both ways, and the gender group reports its checked
 * changes.
 */
package com.lanlalin.indiegame.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanlalin.common.binding.adapter.EditTextBindingAdapters;
import com.lanlalin.common.binding.adapter.RadioGroupBindingAdapters;
import com.lanlalin.indiegame.pixelRun3d.R;
import com.lanlalin.indiegame.view.dialog.register.RegisterDetailDialog;

/**
 * Binding of layout dialog_register_detail to RegisterDetailDialog.
 */
public class RegisterDetailBinding extends ViewDataBinding {
    public final EditText etNickName;
    public final RadioGroup rgGender;
    /**
     * The two radio buttons are looked up but not bound here; gender reaches the dialog only
     * through the group's checked-change command.
     */
    public final RadioButton rbMale;
    public final RadioButton rbFemale;
    public final View btnRandomName;
    public final View btnSubmit;

    public RegisterDetailBinding(View root) {
        super(root);
        etNickName = root.findViewById(R.id.etNickName);
        rgGender = root.findViewById(R.id.rgGender);
        rbMale = root.findViewById(R.id.rbMale);
        rbFemale = root.findViewById(R.id.rbFemale);
        btnRandomName = root.findViewById(R.id.btnRandomName);
        btnSubmit = root.findViewById(R.id.btnSubmit);
    }

    public void setViewModel(RegisterDetailDialog viewModel) {
        btnRandomName.setOnClickListener(v -> viewModel.randomNameCommand.execute());
        btnSubmit.setOnClickListener(v -> viewModel.submitCommand.execute());
        // When nickName changes, for example to a random name, the field is rewritten;
        // TextViewBindingAdapter.setText skips text whose contents equal the field's current text,
        // so such a value leaves the field untouched.
        observe(viewModel.nickName, () -> TextViewBindingAdapter.setText(etNickName, viewModel.nickName.get()));
        EditTextBindingAdapters.addTextChangedListener(etNickName, viewModel.nickNameCommand,
                viewModel.nickNameTextChangedCommand);
        RadioGroupBindingAdapters.onCheckedChangedCommand(rgGender, viewModel.genderChangedCommand);
    }
}
