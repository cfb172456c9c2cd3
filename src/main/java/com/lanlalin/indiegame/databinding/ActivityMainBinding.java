/*
 * Wires the main layout to a MainViewModel by hand. setViewModel finds each view by id under the
 * root and sets click listeners that run the model's no-argument commands. It also observes the
 * model's fields to update texts, the campaign picture's visibility and its image. Each call sets
 * the listeners again and registers the observe callbacks again.
 */
package com.lanlalin.indiegame.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanlalin.common.command.ReplyCommand;
import com.lanlalin.indiegame.pixelRun3d.R;
import com.lanlalin.indiegame.view.fragment.main.MainViewModel;

/**
 * Binding of layout activity_main: each button executes its command, each text shows its field
 * after the label in the view's tag; the campaign picture shows the logo while the campaign is on.
 */
public class ActivityMainBinding extends ViewDataBinding {
    /**
     * The only view kept as a field. The others are looked up when the model is set.
     */
    public final FrameLayout avatarContainer;

    public ActivityMainBinding(View root) {
        super(root);
        avatarContainer = root.findViewById(R.id.avatarContainer);
    }

    public void setViewModel(MainViewModel viewModel) {
        click(R.id.btnMail, viewModel.mailCommand);
        click(R.id.btnSetup, viewModel.setupCommand);
        click(R.id.btnAvatar, viewModel.avatarCommand);
        click(R.id.btnFriend, viewModel.friendCommand);
        click(R.id.btnStop, viewModel.stopCommand);
        click(R.id.btnTopUp, viewModel.topUpCommand);
        click(R.id.btnIntro, viewModel.introCommand);
        click(R.id.btnPlay, viewModel.playGameCommand);
        click(R.id.btnRoyale, viewModel.playRoyaleCommand);
        click(R.id.btnSkywar, viewModel.playSkywarCommand);
        click(R.id.btnMoreGame, viewModel.moreGameCommand);
        click(R.id.btnAdsNotReady, viewModel.adsNotReadyCommand);
        click(R.id.btnTurntable, viewModel.turntableCommand);
        // ivCampaign is both a click target here and the image that is set below.
        click(R.id.ivCampaign, viewModel.adsInfoCommand);
        click(R.id.btnReward, viewModel.rewardCommand);
        text(R.id.tvEnterGame, viewModel.enterGameText);
        text(R.id.tvRewardTip, viewModel.rewardTip);
        text(R.id.tvAdsReady, viewModel.adsReady);
        text(R.id.tvPageReady, viewModel.pageReady);
        text(R.id.tvNewMail, viewModel.hasNewEmail);
        text(R.id.tvShowTurntable, viewModel.showTurntable);
        text(R.id.tvTurntableEmpty, viewModel.turntableEmpty);
        text(R.id.tvTurntableCount, viewModel.turntableCount);
        text(R.id.tvGameId, viewModel.gameId);
        text(R.id.tvPlayTime, viewModel.playTime);
        ImageView campaign = getRoot().findViewById(R.id.ivCampaign);
        // Switches between VISIBLE and GONE, so the hidden picture takes no layout space.
        observe(viewModel.campaignVisible, () -> campaign.setVisibility(viewModel.campaignVisible.get() ? View.VISIBLE : View.GONE));
        // Glide loads whatever campaignLogo holds into ivCampaign each time the field is observed.
        observe(viewModel.campaignLogo, () -> Glide.with(campaign.getContext()).load(viewModel.campaignLogo.get()).into(campaign));
    }

    /**
     * Uses a raw ReplyCommand and calls execute(), so a command built from an Action1 does nothing
     * on click.
     */
    private void click(int id, ReplyCommand command) {
        getRoot().findViewById(id).setOnClickListener(v -> command.execute());
    }

    private void text(int id, ObservableField<?> field) {
        TextView view = getRoot().findViewById(id);
        // With no tag, only the value shows. With tag "Count" and value 3, the text is "Count: 3".
        // A null value shows as "null".
        observe(field, () -> TextViewBindingAdapter.setText(view, view.getTag() == null ? String.valueOf(field.get()) : view.getTag() + ": " + field.get()));
    }
}
