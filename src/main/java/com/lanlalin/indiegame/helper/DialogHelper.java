package com.lanlalin.indiegame.helper;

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
    public void showDialog(android.content.Context context, String title, String content, String cancelText,
                           String confirmText, com.lanlalin.common.listener.OnViewClickListener listener,
                           com.lanlalin.indiegame.interfaces.CheckUpdateCallback callback) {
        boolean[] confirmed = {false};
        com.lanlalin.indiegame.christmas.dialog.ChristmasTwoButtonDialog dialog =
                new com.lanlalin.indiegame.christmas.dialog.ChristmasTwoButtonDialog(context, join(title, content), confirmText);
        if (cancelText != null) {
            ((android.widget.TextView) dialog.findViewById(com.lanlalin.indiegame.pixelRun3d.R.id.btnClose)).setText(cancelText);
        }
        dialog.setClickListener(() -> {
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

    public void showOneButtonDialog(android.content.Context context, String title, String content, String buttonText,
                                    com.lanlalin.common.listener.OnViewClickListener listener) {
        new com.lanlalin.indiegame.christmas.dialog.ChristmasOneButtonDialog(context, join(title, content), buttonText)
                .setClickListener(listener).show();
    }

    public void showConfirmDialog(android.content.Context context, String title, String content, String buttonText,
                                  com.lanlalin.common.listener.OnViewClickListener listener) {
        showDialog(context, title, content, null, buttonText, listener, null);
    }

    private static String join(String title, String content) {
        return content == null ? title : title + "\n" + content;
    }

    // ---- home screen ----

    /** The home screen's dialog last shown; onHomeStop closes it. */
    private android.app.Dialog homeDialog;

    private android.app.Dialog showHomeDialog(android.content.Context context, String text) {
        homeDialog = new com.lanlalin.indiegame.christmas.dialog.ChristmasOneButtonDialog(context, text, null);
        homeDialog.show();
        return homeDialog;
    }

    private static String lines(android.content.Context context, int headingId, java.util.List<String> items) {
        return context.getString(headingId) + "\n" + android.text.TextUtils.join("\n", items);
    }

    private static java.util.List<String> gameNames(java.util.List games) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (Object game : games) {
            names.add(((com.lanlalin.greendao.entity.Game) game).getGameName());
        }
        return names;
    }

    /** playTime in milliseconds, shown in whole minutes. */
    public void showPlayReward(android.content.Context context, String gameId, long playTime) {
        showHomeDialog(context, context.getString(com.lanlalin.indiegame.pixelRun3d.R.string.home_play_reward, playTime / 60000));
    }

    public void showMoreGameDialog(android.content.Context context, java.util.List games) {
        showHomeDialog(context, lines(context, com.lanlalin.indiegame.pixelRun3d.R.string.home_more_game, gameNames(games)));
    }

    public void showMoreGameDialogWithCallback(android.content.Context context, java.util.List games,
                                               com.lanlalin.common.listener.OnViewClickListener onClosed) {
        showMoreGameDialog(context, games);
        homeDialog.setOnDismissListener(dialog -> onClosed.onClick());
    }

    public void onMoreGameDialogClosed(android.content.Context context) {
        com.lanlalin.common.interfaces.ReportDataAdapter.onEvent(context, "close_more_game");
    }

    /** Shows the turntable's rewards; closing the dialog runs onClosed. */
    public void showTurntableDialog(android.content.Context context, java.util.List<com.lanlalin.indiegame.entity.AdsTurntableInfo> infos,
                                    String gameId, boolean refresh, com.lanlalin.common.listener.OnViewClickListener onClosed) {
        java.util.List<String> rewards = new java.util.ArrayList<>();
        for (com.lanlalin.indiegame.entity.AdsTurntableInfo info : infos) {
            rewards.add(info.getReward());
        }
        showHomeDialog(context, lines(context, com.lanlalin.indiegame.pixelRun3d.R.string.home_turntable, rewards))
                .setOnDismissListener(dialog -> onClosed.onClick());
    }

    public void showGameIntroduce(android.app.Activity activity, com.lanlalin.greendao.entity.GameWarmUpResponse response) {
        showHomeDialog(activity, join(response.getTitle(), response.getContent()));
    }

    /** Settings: the bind email and bind third-party pages. */
    public void showSettingDialog(android.app.Activity activity) {
        String[] items = {activity.getString(com.lanlalin.indiegame.pixelRun3d.R.string.home_bind_email),
                activity.getString(com.lanlalin.indiegame.pixelRun3d.R.string.home_bind_third_part)};
        homeDialog = new android.app.AlertDialog.Builder(activity)
                .setTitle(com.lanlalin.indiegame.pixelRun3d.R.string.home_setup)
                .setItems(items, (dialog, which) -> FragmentRouter.open(activity, which == 0
                        ? com.lanlalin.indiegame.view.fragment.bindemail.BindEmailFragment.class
                        : com.lanlalin.indiegame.view.fragment.bindthirdpart.BindThirdPartFragment.class, null, items[which]))
                .show();
    }

    /** Enters a game whose detail is not loaded yet. */
    public void enterGame(android.app.Activity activity, String gameId) {
        new com.lanlalin.indiegame.view.fragment.main.MainGameLauncher().onGameEntered(activity, null, gameId);
    }

    /** Enters a game; a null game is loaded first. */
    public void startGame(android.app.Activity activity, String gameId, com.lanlalin.greendao.entity.Game game) {
        new com.lanlalin.indiegame.view.fragment.main.MainGameLauncher().onGameEntered(activity, game, gameId);
    }

    public void onHomeStop(android.app.Activity activity) {
        if (homeDialog != null && homeDialog.isShowing()) {
            homeDialog.dismiss();
        }
        homeDialog = null;
    }

    /** A guest registers first. */
    public void showVisitorDialog(android.app.Activity activity) {
        com.lanlalin.indiegame.view.dialog.register.RegisterDetailDialog.getInstance(activity).show();
    }
}
