/*
 * Shows a non-cancelable data-bound form for picking a nickname and gender before registration.
 * The layout binds to the public commands and the observable nickname, and the commands write into
 * a private User. Submit passes that User and this dialog to RegisterController, whose listener
 * closes the dialog on success. A single static instance is shared through getInstance and cleared
 * on dismiss, so the next request builds a fresh dialog.
 */
package com.lanlalin.indiegame.view.dialog.register;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.lanlalin.common.binding.adapter.EditTextBindingAdapters;
import com.lanlalin.common.binding.adapter.RadioGroupBindingAdapters;
import com.lanlalin.common.command.ReplyCommand;
import com.lanlalin.common.dialog.HideNavigationBarDialog;
import com.lanlalin.common.interfaces.ReportDataAdapter;
import com.lanlalin.common.utils.CommonHelper;
import com.lanlalin.greendao.entity.User;
import com.lanlalin.indiegame.Flags;
import com.lanlalin.indiegame.databinding.RegisterDetailBinding;
import com.lanlalin.indiegame.pixelRun3d.R;

/**
 * Gender setting and nickname dialog
 *
 */
public class RegisterDetailDialog extends HideNavigationBarDialog {
    public ReplyCommand randomNameCommand;
    public ReplyCommand<String> nickNameCommand;
    public ReplyCommand submitCommand;
    public ReplyCommand<RadioGroupBindingAdapters.CheckedDataWrapper> genderChangedCommand;
    public ReplyCommand<EditTextBindingAdapters.TextChangeDataWrapper> nickNameTextChangedCommand;
    public ObservableField<String> nickName = new ObservableField<>("");
    public ObservableField<Integer> sex = new ObservableField<>();//0 invalid 1 male  2 female
    private User user;
    private RegisterController registerController;
    private static RegisterDetailDialog instance;
    private RegisterDetailBinding binding;

    /**
     * Repeated calls return the same dialog until dismiss clears it; the context passed to later
     * calls is then ignored.
     */
    public static RegisterDetailDialog getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new RegisterDetailDialog(context);
        }
        return instance;
    }

    public RegisterDetailDialog(@NonNull final Context context) {
        super(context);
        randomNameCommand = new ReplyCommand<>(this::randomizeNickName);
        // The lambda reads user only when invoked, after the constructor has assigned it, so it
        // can be created before the User exists.
        nickNameCommand = new ReplyCommand<>(name -> user.setNickName(name));
        submitCommand = new ReplyCommand<>(this::submit);
        genderChangedCommand = new ReplyCommand<>(param -> onGenderChecked(param.getCheckedId()));
        nickNameTextChangedCommand = new ReplyCommand<>(param -> {
            // Nickname filtering runs only under Flags.IS_CHINA. When the filter changes the
            // text, it is written back and the cursor moves to the end.
            if (Flags.IS_CHINA) {
                // Reads the text from the bound field rather than from the event parameter.
                String text = binding.etNickName.getText().toString();
                String filter = CommonHelper.stringFilter2(text);
                // setText fires this command again; the equality check ends the cycle once the
                // filtered text comes back unchanged.
                if (!text.equals(filter)) {
                    binding.etNickName.setText(filter);
                    binding.etNickName.setSelection(filter.length());
                }
            }
        });
        // Order matters: onGenderChecked below touches both binding and user, so initView and the
        // User must exist first.
        initView();
        user = new User();
        registerController = new RegisterController();
        final String defaultName = com.lanlalin.center.utils.NickNameGenerator.generate();
        // The default name goes to both the observable field and the User, because the User
        // otherwise changes only through nickNameCommand.
        nickName.set(defaultName);
        user.setNickName(defaultName);
        // Preselecting male sets sex to 1, so this dialog never submits sex 0.
        onGenderChecked(R.id.rbMale);
        setCancelable(false);
    }

    private void randomizeNickName() {
        // Only the observable field is set here; the User's nickname follows only if the bound
        // input sends nickNameCommand.
        String randomName = com.lanlalin.center.utils.NickNameGenerator.generate();
        nickName.set(randomName);
        ReportDataAdapter.onEvent(context, "buildwin_click_randomname");
    }

    private void submit() {
        registerController.register(context, user, RegisterDetailDialog.this);
    }

    private void onGenderChecked(int id) {
        // An unknown id changes neither the sex nor the selection, but the gender click event is
        // still reported.
        switch (id) {
            case R.id.rbMale:
                user.setSex(1);
                binding.rbMale.setChecked(true);
                break;
            case R.id.rbFemale:
                user.setSex(2);
                binding.rbFemale.setChecked(true);
                break;
        }
        ReportDataAdapter.onEvent(context, "buildwin_click_gender");
    }

    private void initView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_register_detail, null, false);
        binding.setViewModel(this);
        setContentView(binding.getRoot());
    }

    @Override
    public void show() {
        super.show();
        ReportDataAdapter.onEvent(context, "buildwin_time");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Left empty so the back key does nothing; together with setCancelable(false), the form closes
     * only through dismiss or cancel.
     */
    @Override
    public void onBackPressed() {

    }
}
