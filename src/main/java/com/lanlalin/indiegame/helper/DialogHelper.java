/*
 * Singleton that shows the app's dialogs, mostly built from ChristmasOneButtonDialog,
 * ChristmasTwoButtonDialog or an AlertDialog. The start-page methods keep no state and report
 * through the passed listener and callback. The home-screen methods keep the last shown dialog in
 * homeDialog so onHomeStop can close it, which also fires any dismiss listener set on it. Titles
 * and contents are merged into one text with join and lines, because the dialogs take a single
 * text.
 */
package com.lanlalin.indiegame.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.lanlalin.common.interfaces.ReportDataAdapter;
import com.lanlalin.common.listener.OnViewClickListener;
import com.lanlalin.greendao.entity.Game;
import com.lanlalin.greendao.entity.GameWarmUpResponse;
import com.lanlalin.indiegame.christmas.dialog.ChristmasOneButtonDialog;
import com.lanlalin.indiegame.christmas.dialog.ChristmasTwoButtonDialog;
import com.lanlalin.indiegame.entity.AdsTurntableInfo;
import com.lanlalin.indiegame.interfaces.CheckUpdateCallback;
import com.lanlalin.indiegame.pixelRun3d.R;
import com.lanlalin.indiegame.view.dialog.register.RegisterDetailDialog;
import com.lanlalin.indiegame.view.fragment.bindemail.BindEmailFragment;
import com.lanlalin.indiegame.view.fragment.bindthirdpart.BindThirdPartFragment;
import com.lanlalin.indiegame.view.fragment.main.MainGameLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the app's dialogs: the start page's update dialogs and the home screen's.
 */
public class DialogHelper {
    private static final DialogHelper INSTANCE = new DialogHelper();

    public static DialogHelper getInstance() {
        return INSTANCE;
    }

    // ---- start page (update, retry and restart dialogs) ----

    /**
     * A confirm and a cancel button (texts default to the dialog's own); callback hears the cancel
     * (the button, back or outside), not the confirm.
     */
    public void showDialog(Context context, String title, String content, String cancelText,
                           String confirmText, OnViewClickListener listener,
                           CheckUpdateCallback callback) {
        // A one-element array, because the lambdas below may capture only effectively final locals
        // yet must share this flag.
        boolean[] confirmed = {false};
        ChristmasTwoButtonDialog dialog =
                new ChristmasTwoButtonDialog(context, join(title, content), confirmText);
        // A null cancelText keeps the layout's text; otherwise the view behind btnClose must be a
        // TextView, or the cast throws ClassCastException.
        if (cancelText != null) {
            ((TextView) dialog.findViewById(R.id.btnClose)).setText(cancelText);
        }
        dialog.setClickListener(() -> {
            // Set before listener runs, so once confirmed, no later cancel of the same dialog
            // reaches callback; listener itself must not be null.
            confirmed[0] = true;
            listener.onClick();
        });
        dialog.setOnCancelListener(d -> {
            if (!confirmed[0] && callback != null) {
                callback.onCancel();
            }
        });
        dialog.show();
    }

    public void showOneButtonDialog(Context context, String title, String content, String buttonText,
                                    OnViewClickListener listener) {
        new ChristmasOneButtonDialog(context, join(title, content), buttonText)
                .setClickListener(listener).show();
    }

    public void showConfirmDialog(Context context, String title, String content, String buttonText,
                                  OnViewClickListener listener) {
        // No cancel text and no callback: the cancel button keeps its default text and cancelling
        // is not reported.
        showDialog(context, title, content, null, buttonText, listener, null);
    }

    private static String join(String title, String content) {
        // For example, join("Update", "v2 ready") gives the two joined by a newline, and a null
        // content gives the title alone.
        return content == null ? title : title + "\n" + content;
    }

    // ---- home screen ----

    /** The home screen's dialog last shown; onHomeStop closes it. */
    private Dialog homeDialog;

    /**
     * Replaces homeDialog without dismissing the one before, so onHomeStop closes only the latest;
     * the null button text is passed on to the dialog unchanged.
     */
    private Dialog showHomeDialog(Context context, String text) {
        homeDialog = new ChristmasOneButtonDialog(context, text, null);
        homeDialog.show();
        return homeDialog;
    }

    private static String lines(Context context, int headingId, List<String> items) {
        // The heading from headingId, then one item per line; an empty list leaves the heading
        // followed by a bare newline.
        return context.getString(headingId) + "\n" + TextUtils.join("\n", items);
    }

    private static List<String> gameNames(List games) {
        List<String> names = new ArrayList<>();
        for (Object game : games) {
            // The list is raw, so each element is cast to Game and any other element throws
            // ClassCastException.
            names.add(((Game) game).getGameName());
        }
        return names;
    }

    /** playTime in milliseconds, shown in whole minutes and seconds. */
    public void showPlayReward(Context context, String gameId, long playTime) {
        // For example, playTime 125000 gives 125000 / 60000 = 2 minutes and 125000 / 1000 % 60 = 5
        // seconds; minutes are not capped, so 3725000 gives 62 and 5.
        showHomeDialog(context, context.getString(R.string.home_play_reward, gameId, playTime / 60000, playTime / 1000 % 60));
    }

    public void showMoreGameDialog(Context context, List games) {
        showHomeDialog(context, lines(context, R.string.home_more_game, gameNames(games)));
    }

    public void showMoreGameDialogWithCallback(Context context, List games,
                                               OnViewClickListener onClosed) {
        showMoreGameDialog(context, games);
        // Works because showMoreGameDialog has just set homeDialog to the new dialog; the listener
        // also runs when onHomeStop dismisses it.
        homeDialog.setOnDismissListener(dialog -> onClosed.onClick());
    }

    public void onMoreGameDialogClosed(Context context) {
        ReportDataAdapter.onEvent(context, "close_more_game");
    }

    /** Shows the turntable's rewards; closing the dialog runs onClosed. */
    public void showTurntableDialog(Context context, List<AdsTurntableInfo> infos,
                                    String gameId, boolean refresh, OnViewClickListener onClosed) {
        List<String> rewards = new ArrayList<>();
        for (AdsTurntableInfo info : infos) {
            rewards.add(info.getReward());
        }
        // The rewards appear in the order of infos; onClosed runs on every dismissal, including
        // the one from onHomeStop.
        showHomeDialog(context, lines(context, R.string.home_turntable, rewards))
                .setOnDismissListener(dialog -> onClosed.onClick());
    }

    public void showGameIntroduce(Activity activity, GameWarmUpResponse response) {
        showHomeDialog(activity, join(response.getTitle(), response.getContent()));
    }

    /** Settings: the bind email and bind third-party pages. */
    public void showSettingDialog(Activity activity) {
        String[] items = {activity.getString(R.string.home_bind_email),
                activity.getString(R.string.home_bind_third_part)};
        // Kept in homeDialog so onHomeStop closes the settings list too. Item 0 opens
        // BindEmailFragment and any other index opens BindThirdPartFragment, with no arguments and
        // the tapped item's text as the page title.
        homeDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.home_setup)
                .setItems(items, (dialog, which) -> FragmentRouter.open(activity, which == 0
                        ? BindEmailFragment.class
                        : BindThirdPartFragment.class, null, items[which]))
                .show();
    }

    /** Enters a game whose detail is not loaded yet. */
    public void enterGame(Activity activity, String gameId) {
        new MainGameLauncher().onGameEntered(activity, null, gameId);
    }

    /** Enters a game; a null game is loaded first. */
    public void startGame(Activity activity, String gameId, Game game) {
        new MainGameLauncher().onGameEntered(activity, game, gameId);
    }

    public void onHomeStop(Activity activity) {
        // Only a showing dialog is dismissed; the reference is cleared either way so the stopped
        // activity's dialog is not held.
        if (homeDialog != null && homeDialog.isShowing()) {
            homeDialog.dismiss();
        }
        homeDialog = null;
    }

    /** A guest registers first. */
    public void showVisitorDialog(Activity activity) {
        RegisterDetailDialog.getInstance(activity).show();
    }
}
