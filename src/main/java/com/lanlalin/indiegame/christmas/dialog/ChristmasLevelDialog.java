/*
 * Builds the whole view in the constructor. It sets a level line, one reward line per matching
 * cached reward entry, and a close button that cancels the dialog.
 */
package com.lanlalin.indiegame.christmas.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lanlalin.blockmango.entity.ChristmasLevel;
import com.lanlalin.common.dialog.HideNavigationBarDialog;
import com.lanlalin.indiegame.campaign.christmas.entity.ChristmasAllRewardInfo;
import com.lanlalin.indiegame.pixelRun3d.R;
import com.lanlalin.indiegame.utils.LocalDataStore;

import java.util.List;

/**
 * Shows the Christmas level the player reached, with its reward when the cached reward list holds
 * it; closing it cancels the dialog.
 */
public class ChristmasLevelDialog extends HideNavigationBarDialog {

    public ChristmasLevelDialog(@NonNull Context context, ChristmasLevel level) {
        super(context);
        View root = View.inflate(context, R.layout.dialog_christmas_level, null);
        // The level and experience fill the string resource's format arguments.
        String text = context.getString(R.string.christmas_level, level.getLevel(), level.getExp());
        // Read by key from the shared local store. Before the list is cached it is null, and only
        // the level line shows.
        List<ChristmasAllRewardInfo> rewards = LocalDataStore.getInstance().get("christmas.all.reward.list");
        if (rewards != null) {
            for (ChristmasAllRewardInfo reward : rewards) {
                // Every entry with the same level adds a line, so two entries for level 3 give two
                // reward lines.
                if (reward.getLevel() == level.getLevel()) {
                    text += "\n" + context.getString(R.string.christmas_level_reward, reward.getReward());
                }
            }
        }
        ((TextView) root.findViewById(R.id.tvTitle)).setText(text);
        // cancel() runs any cancel listener and then dismisses the dialog.
        root.findViewById(R.id.btnClose).setOnClickListener(v -> cancel());
        setContentView(root);
    }
}
