/*
 * Connects the video dialog's layout to ChristmasVideoDialog: views are looked up once in the
 * constructor, then setViewModel wires both buttons and the title.
 */
package com.lanlalin.indiegame.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.lanlalin.indiegame.christmas.dialog.ChristmasVideoDialog;
import com.lanlalin.indiegame.pixelRun3d.R;

/**
 * Binding of layout dialog_christmas_video: title, the video, close and confirm buttons.
 */
public class ChristmasVideoBinding extends ViewDataBinding {
    /**
     * Public and left unbound by setViewModel, so the video's source and playback are set by
     * whoever holds this binding.
     */
    public final VideoView videoView;
    private final TextView tvTitle;
    private final View btnConfirm;
    private final View btnClose;

    public ChristmasVideoBinding(View root) {
        super(root);
        videoView = root.findViewById(R.id.videoView);
        tvTitle = root.findViewById(R.id.tvTitle);
        btnConfirm = root.findViewById(R.id.btnConfirm);
        btnClose = root.findViewById(R.id.btnClose);
    }

    public void setViewModel(ChristmasVideoDialog viewModel) {
        btnConfirm.setOnClickListener(v -> viewModel.confirmCommand.execute());
        // Close goes to closeCommand, unlike the two-button binding's cancelCommand.
        btnClose.setOnClickListener(v -> viewModel.closeCommand.execute());
        observe(viewModel.title, () -> TextViewBindingAdapter.setText(tvTitle, viewModel.title.get()));
    }
}
