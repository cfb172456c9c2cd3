/*
 * Data-bound dialog that plays a video from a URL with media controls and replays it on
 * completion, alongside a title and close and confirm commands. The constructor binds the layout
 * before playVideo, because playback uses the bound video view. Closing stops playback if it is
 * running and then cancels; confirming runs the optional listener and then cancels without calling
 * stopPlayback itself.
 */
package com.lanlalin.indiegame.christmas.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.MediaController;

import com.lanlalin.common.command.ReplyCommand;
import com.lanlalin.common.dialog.HideNavigationBarDialog;
import com.lanlalin.common.listener.OnViewClickListener;
import com.lanlalin.indiegame.databinding.ChristmasVideoBinding;
import com.lanlalin.indiegame.pixelRun3d.R;

public class ChristmasVideoDialog extends HideNavigationBarDialog {

    /**
     * Set in initView; playVideo and stopAndDismiss read its video view, so initView must run
     * first.
     */
    private ChristmasVideoBinding binding;

    public ObservableField<String> title;
    public ReplyCommand closeCommand;
    public ReplyCommand confirmCommand;
    private OnViewClickListener clickListener;

    public ChristmasVideoDialog(@NonNull Context context, @Nullable String title, String url) {
        super(context);
        this.closeCommand = new ReplyCommand(this::stopAndDismiss);

        this.confirmCommand = new ReplyCommand(this::confirm);
        this.title = new ObservableField<>("");
        // A null or empty title falls back to the sure string.
        this.title.set(TextUtils.isEmpty(title) ? context.getString(R.string.sure) : title);
        initView();
        playVideo(url);
    }

    private void stopAndDismiss() {
        try {
            // Wrapped in try so an exception from the video view still lets the dialog close
            // below.
            if (binding.videoView != null && binding.videoView.isPlaying()) {
                binding.videoView.stopPlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isShowing()) {
            cancel();
        }
    }

    private void playVideo(String url) {

        binding.videoView.setMediaController(new MediaController(context));
        binding.videoView.setVideoURI(Uri.parse(url));
        // On completion the player is started again and set to loop, so the video keeps repeating
        // until stopped.
        binding.videoView.setOnCompletionListener(mp -> {
            mp.start();
            mp.setLooping(true);
        });
        binding.videoView.start();
    }

    private void confirm() {
        // Listener first, then cancel only while still on screen; a null listener just closes.
        if (clickListener != null) {
            clickListener.onClick();
        }
        if (isShowing()) {
            cancel();
        }
    }

    private void initView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_christmas_video, null, false);
        binding.setViewModel(this);
        setContentView(binding.getRoot());
    }

    /**
     * Returns this so the listener can be chained onto construction.
     */
    public ChristmasVideoDialog setClickListener(OnViewClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }


}
