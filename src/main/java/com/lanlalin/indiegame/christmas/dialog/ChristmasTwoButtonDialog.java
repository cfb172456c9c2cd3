/*
 * Data-bound dialog with a title and two buttons: the cancel command only closes it, and the
 * confirm command runs the optional click listener and then closes. The confirm label falls back
 * to the sure string resource when the given text is null or empty. setClickListener returns the
 * dialog, so it can be chained after the constructor before show.
 */
package com.lanlalin.indiegame.christmas.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.lanlalin.common.command.ReplyCommand;
import com.lanlalin.common.dialog.HideNavigationBarDialog;
import com.lanlalin.common.listener.OnViewClickListener;
import com.lanlalin.indiegame.databinding.ChristmasTwoButtonBinding;
import com.lanlalin.indiegame.pixelRun3d.R;

public class ChristmasTwoButtonDialog extends HideNavigationBarDialog {

    public ObservableField<String> title;
    public ObservableField<String> buttonText;

    public ReplyCommand cancelCommand = new ReplyCommand(this::closeDialog);

    public ReplyCommand confirmCommand = new ReplyCommand(this::confirm);
    private OnViewClickListener clickListener;

    public ChristmasTwoButtonDialog(@NonNull Context context, String title, @Nullable String buttonText) {
        super(context);
        // Observables exist before initView binds this object as the view model, so the layout
        // never reads null fields.
        this.title = new ObservableField<>("");
        this.buttonText = new ObservableField<>("");
        this.title.set(title);
        // e.g. "" or null shows the sure string, while any other text is shown as passed in.
        this.buttonText.set(TextUtils.isEmpty(buttonText) ? context.getString(R.string.sure) : buttonText);
        initView();
    }

    private void closeDialog() {
        // Cancel runs only while the dialog is on screen, so repeated taps after closing do
        // nothing.
        if (isShowing()) {
            cancel();
        }
    }

    private void confirm() {
        // The listener is called first, then the dialog closes; without a listener, confirm
        // behaves like cancel.
        if (clickListener != null) {
            clickListener.onClick();
        }
        if (isShowing()) {
            cancel();
        }
    }

    private void initView() {
        ChristmasTwoButtonBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_christmas_two_button, null, false);
        binding.setViewModel(this);
        setContentView(binding.getRoot());
    }

    /**
     * Returning this lets callers chain the listener onto the constructor call before show.
     */
    public ChristmasTwoButtonDialog setClickListener(OnViewClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }
}
