/*
 * Binds a one-button dialog. The confirm and close buttons run the model's commands, and the title
 * and button label follow observed fields.
 */
package com.lanlalin.indiegame.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.TextView;

import com.lanlalin.indiegame.christmas.dialog.ChristmasOneButtonDialog;
import com.lanlalin.indiegame.pixelRun3d.R;

/**
 * Binding of layout dialog_christmas_one_button: title, confirm button (buttonText) and close button.
 */
public class ChristmasOneButtonBinding extends ViewDataBinding {
    private final TextView tvTitle;
    private final TextView btnConfirm;
    private final View btnClose;

    /**
     * Views are looked up once here, so the layout must hold these ids.
     */
    public ChristmasOneButtonBinding(View root) {
        super(root);
        tvTitle = root.findViewById(R.id.tvTitle);
        btnConfirm = root.findViewById(R.id.btnConfirm);
        btnClose = root.findViewById(R.id.btnClose);
    }

    public void setViewModel(ChristmasOneButtonDialog viewModel) {
        btnConfirm.setOnClickListener(v -> viewModel.confirmCommand.execute());
        // Close runs dismissCommand and confirm runs confirmCommand. Neither closes the dialog
        // directly here.
        btnClose.setOnClickListener(v -> viewModel.dismissCommand.execute());
        observe(viewModel.title, () -> TextViewBindingAdapter.setText(tvTitle, viewModel.title.get()));
        // btnConfirm is a TextView, so its label can follow buttonText.
        observe(viewModel.buttonText, () -> TextViewBindingAdapter.setText(btnConfirm, viewModel.buttonText.get()));
    }
}
