/*
 * Backs the game's home screen. It builds the avatar GL surface view, exposes button commands and
 * observable fields for data binding, and loads game detail, user info, reward text and turntable
 * state through MainGameLauncher. Two message buses drive it: Messenger tokens registered against
 * this object, and MessageDispatcher keys registered under hashCode(), each handled by a small
 * callback class that reads or writes package-private fields here. The constructor creates
 * mainHelper and the renderer before building the GL view and registering handlers, and
 * loadMainData runs last. onDestroy removes both registrations.
 */
package com.lanlalin.indiegame.view.fragment.main;

import android.Manifest;
import android.app.Activity;
import android.databinding.ObservableArrayMap;
import android.databinding.ObservableField;
import android.databinding.ObservableMap;
import android.text.TextUtils;
import android.util.Log;

import com.lanlalin.center.entity.AccountCenter;
import com.lanlalin.clothes.EchoesGLSurfaceView;
import com.lanlalin.common.base.viewmodel.ViewModel;
import com.lanlalin.common.command.ReplyCommand;
import com.lanlalin.common.interfaces.ReportDataAdapter;
import com.lanlalin.common.messenger.Messenger;
import com.lanlalin.common.utils.PermissionUtils;
import com.lanlalin.common.utils.SharedUtils;
import com.lanlalin.greendao.entity.Game;
import com.lanlalin.indiegame.AdManager;
import com.lanlalin.indiegame.Flags;
import com.lanlalin.indiegame.christmas.CampaignLogoManager;
import com.lanlalin.indiegame.helper.CampaignHelper;
import com.lanlalin.indiegame.helper.DialogHelper;
import com.lanlalin.indiegame.helper.FragmentRouter;
import com.lanlalin.indiegame.helper.TextTransformer;
import com.lanlalin.indiegame.utils.ToastUtils2;
import com.lanlalin.indiegame.engine.clothes.ClothesRenderer;
import com.lanlalin.indiegame.entity.AppInfoCenter;
import com.lanlalin.indiegame.pixelRun3d.R;
import com.lanlalin.indiegame.view.activity.inbox.InboxModule;
import com.lanlalin.indiegame.view.fragment.friend.FriendFragment;
import com.lanlalin.indiegame.view.fragment.topup.TopUpFragment;
import com.lanlalin.messager.MessageDispatcher;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import java.util.Timer;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class MainViewModel extends ViewModel {

    /**
     * Created by ClothesRenderer in the constructor and set to null by releaseGlView; onPause and
     * onResume check for null before using it.
     */
    public EchoesGLSurfaceView glView;

    public ReplyCommand mailCommand = new ReplyCommand<>(this::onMailClick);
    public ReplyCommand setupCommand = new ReplyCommand<>(this::onSetupClick);
    public ReplyCommand avatarCommand = new ReplyCommand<>(this::onAvatarClick);
    public ReplyCommand friendCommand = new ReplyCommand<>(this::onFriendClick);
    public ReplyCommand stopCommand = new ReplyCommand<>(this::onStopClick);
    public ReplyCommand topUpCommand = new ReplyCommand<>(this::onTopUpClick);
    public ReplyCommand introCommand = new ReplyCommand<>(this::onIntroClick);
    public ReplyCommand playGameCommand = new ReplyCommand<>(this::onPlayGame);
    public ReplyCommand playRoyaleCommand = new ReplyCommand<>(this::onPlayRoyale);
    public ReplyCommand playSkywarCommand = new ReplyCommand<>(this::onPlaySkywar);
    public ReplyCommand moreGameCommand = new ReplyCommand<>(this::onMoreGame);
    public ReplyCommand adsNotReadyCommand = new ReplyCommand<>(this::onAdsNotReady);
    public ReplyCommand turntableCommand = new ReplyCommand<>(this::onTurntableClick);
    public ReplyCommand adsInfoCommand = new ReplyCommand<>(this::onAdsCenterClick);
    public ReplyCommand rewardCommand = new ReplyCommand<>(this::onRewardClick);
    public ObservableField<Boolean> adsReady = new ObservableField<>(false);
    /**
     * The remaining turntable count on screen, set from the game detail and lowered by
     * TurntableVisibleCallback.
     */
    public ObservableField<Integer> turntableCount = new ObservableField<>(0);
    public ObservableField<Boolean> pageReady = new ObservableField<>(false);
    public ObservableField<Boolean> hasNewEmail = new ObservableField<>(false);
    public ObservableField<Boolean> showTurntable = new ObservableField<>(false);
    public ObservableField<Boolean> turntableEmpty = new ObservableField<>(false);
    public ObservableField<Boolean> moreGameVisible = new ObservableField<>(false);
    private Timer timer;
    /**
     * saveDecorations rewrites each non-null value through TextTransformer before passing the
     * whole map to decorationLoader.
     */
    private ObservableMap<Long, String> userNames = new ObservableArrayMap<>();
    /**
     * Set true only by the "token.decoration.init.finish" handler; until then setSex ignores sex
     * changes.
     */
    private boolean decorationReady = false;
    /**
     * Set true when a non-empty reward text loads or when "ads.turntable.success" arrives;
     * TurntableVisibleCallback reads it to decide whether to spend one turntable use, then resets
     * it.
     */
    ObservableField<Boolean> turntableSuccess = new ObservableField<>(false);
    public ObservableField<Boolean> campaignVisible = new ObservableField<>(false);
    public ObservableField<String> campaignLogo = new ObservableField<>("");
    public ObservableField<String> rewardTip = new ObservableField<>("");
    /**
     * Package-private so the callback classes in this package can reach the activity and launcher.
     */
    Activity activity;
    MainGameLauncher mainHelper;
    public ObservableField<String> enterGameText = new ObservableField<>("");
    public ObservableField<String> gameId = new ObservableField<>("");
    /**
     * Milliseconds summed over game sessions, which onRewardClick reports together with gameId.
     */
    public ObservableField<Long> playTime = new ObservableField<>(0L);
    private ObservableField<Game> currentGame = new ObservableField<>();
    /**
     * Zero means no game session is open; markGameEntered sets it, and onResume adds the elapsed
     * time and clears it.
     */
    private long gameEnteredAt;
    private InboxModule inboxModule;

    private final ClothesRenderer decorationLoader;

    public MainViewModel(Activity activity) {

        this.activity = activity;

        this.mainHelper = new MainGameLauncher();
        this.inboxModule = new InboxModule();
        this.decorationLoader = new ClothesRenderer();
        this.initGlView();
        this.registerMessages();
        this.initReceivers();
        if (decorationReady) {
            glView.changeSex(AccountCenter.newInstance().sex.get());
        }
        this.loadMainData();
    }

    private void onMailClick() {
        CampaignHelper.openMail(activity);
        ReportDataAdapter.onEvent(activity, "home_click_mail");
    }

    private void onMoreGame() {
        if (AppInfoCenter.newInstance().getAppConfig().isShowMoreGame()) {
            if (mainHelper != null) {
                mainHelper.showMoreGameDialog(activity);
            }
        } else {
            if (mainHelper != null) {
                mainHelper.showMoreGameDialog(activity);
            }
        }
        ReportDataAdapter.onEvent(activity, "click_more_game");
    }

    private void onSetupClick() {
        DialogHelper.getInstance().showSettingDialog(activity);
        ReportDataAdapter.onEvent(activity, "home_click_setup");
    }

    private void onRewardClick() {
        // The reward dialog is skipped when the activity is gone or finishing.
        if (mainHelper != null && activity != null && !activity.isFinishing()) {
            mainHelper.reportGameTime(activity, gameId.get(), playTime.get());
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void checkTurntable(Game game) {
        // Only a turntable status of 1 triggers an unforced fetch for "g2024"; a non-empty list
        // makes the turntable visible and non-empty, while an empty or null list leaves both
        // fields as they were.
        if (game.getTurntableStatus() == 1) {
            mainHelper.loadTurntable(activity, "g2024", false, list -> {
                if (list != null && !list.isEmpty()) {
                    turntableEmpty.set(false);
                    showTurntable.set(true);
                }
            });
        }
    }

    private void releaseGlView() {
        if (glView != null) {
            glView.onDestroy();
            glView = null;
        }
    }

    private void onPlaySkywar() {
        // The game starts only when the permission check returns true; otherwise nothing else
        // happens in this method.
        if (PermissionUtils.checkAndApplyfPermissionActivity(activity, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                1001)) {
            markGameEntered("g1008");
            DialogHelper.getInstance().enterGame(activity, "g1008");
            ReportDataAdapter.onEvent(activity, "click_play");
            ReportDataAdapter.onEvent(activity, "click_skywar");
            mainHelper.loadGameList(activity);
        }
    }

    private void onPlayRoyale() {
        if (PermissionUtils.checkAndApplyfPermissionActivity(activity, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                1001)) {
            markGameEntered("g1027");
            DialogHelper.getInstance().enterGame(activity, "g1027");
            ReportDataAdapter.onEvent(activity, "click_play");
            ReportDataAdapter.onEvent(activity, "click_royale");
        }
    }

    private void onPlayGame() {
        if (PermissionUtils.checkAndApplyfPermissionActivity(activity, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                1001)) {
            // The session start is stamped before the game opens, so the next onResume measures
            // the time spent in the game.
            markGameEntered("g2024");
            DialogHelper.getInstance().startGame(activity, "g2024", currentGame.get());
            ReportDataAdapter.onEvent(activity, "click_play");
            ReportDataAdapter.onEvent(activity, "click_skywar");
            mainHelper.loadGameList(activity);
        }
    }

    final void saveDecorations() {
        // Each non-null name is replaced in place by its transformed text, and then the whole map
        // goes to the renderer; login success and RefreshDressCallback both call this.
        Observable.from(userNames.keySet()).subscribe(key -> {
            if (userNames.get(key) != null) {
                userNames.put(key, TextTransformer.transform(userNames.get(key)));
            }
        });
        decorationLoader.updateDecorations(userNames);
    }

    private void registerMessages() {
        // After decoration setup finishes, the background and position are set and the names are
        // applied. pageReady turns true 200 ms later, bound to the activity's DESTROY event so it
        // does not fire after destruction. The cast requires the activity to be an
        // ActivityLifecycleProvider.
        Messenger.getDefault().register(this, "token.decoration.init.finish", () -> {
            glView.changeBackgroundImage("decorate_default_bg3.png");
            glView.changePosition(-0.9f, 0.0f, -0.7f);
            decorationReady = true;
            decorationLoader.updateDecorations(userNames);
            Observable.just(true)
                    .delay(200, TimeUnit.MILLISECONDS)
                    .compose(((ActivityLifecycleProvider) activity).bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(result -> pageReady.set(true));
        });
        Messenger.getDefault().register(this, "token.game.back.app", () -> mainHelper.onGameBack());
        Messenger.getDefault().register(this, "token.refresh.money", () -> mainHelper.refreshUserInfo(activity));

        Messenger.getDefault().register(this, "token.is.has.new.email", Boolean.class, aBoolean -> hasNewEmail.set(aBoolean));
        Messenger.getDefault().register(this, "token.login.success", () -> {
            saveDecorations();
            if (inboxModule != null) {
                inboxModule.checkNewMail(activity);
            }
            CampaignLogoManager.getInstance().fillLogo(activity, campaignLogo);
            if (mainHelper != null) {
                // Reloads the "g2024" detail into currentGame and updates the turntable count;
                // unlike loadMainData, it does not call checkTurntable.
                mainHelper.loadGame(activity, "g2024", currentGame, game -> turntableCount.set(game.getTurntableRemainCount()));
                mainHelper.showBanner(activity);
                mainHelper.showInterstitial(activity);
            }
        });
        Messenger.getDefault().register(this, "token.register.detail.sex", Integer.class, this::setSex);
        Messenger.getDefault().register(this, "ads.game.back.app", () ->
                mainHelper.loadGameField(activity, "g2024", rewardTip, false));
        Messenger.getDefault().register(this, "token.event.main.event", String.class, s -> {
            // The payload is either "name" or "name,value"; only the first two comma-separated
            // parts are used.
            String[] arr = s.split(",");
            if (arr.length == 1) {
                ReportDataAdapter.onEvent(activity, arr[0]);
            } else {
                ReportDataAdapter.onEvent(activity, arr[0], arr[1]);

            }
        });
        Messenger.getDefault().register(this, "ads.turntable.success", () -> turntableSuccess.set(true));
    }

    private void initReceivers() {
        Log.e("MainViewMode", "initReceiver ");

        // Every key is registered under hashCode(), so the single unregister(hashCode()) in
        // onDestroy removes all of them.
        MessageDispatcher.getInstance().register(hashCode(), "receiver.money", new ReceiverMoneyCallback(this));
        MessageDispatcher.getInstance().register(hashCode(), "main.receiver.refresh.user.dress", new RefreshDressCallback(this));
        MessageDispatcher.getInstance().register(hashCode(), "com.lanlalin.IndieGame.pixelRun3d.enter.recharge.page.game", new RechargePageCallback(this));
        // SHOW AD SUCCESS
        MessageDispatcher.getInstance().register(hashCode(), "com.lanlalin.IndieGame.pixelRun3d.game.show.ad.success", new AdShowCallback(this));
        //BUY ACTION SUCCESS
        MessageDispatcher.getInstance().register(hashCode(), "com.lanlalin.IndieGame.pixelRun3d.buy.action.success", new BuyActionCallback(this));
        // TURNTABLE COUNT --
        MessageDispatcher.getInstance().register(hashCode(), "com.lanlalin.IndieGame.pixelRun3d.show.ads.turntable.visible", new TurntableVisibleCallback(this));
    }

    private void initGlView() {
        this.glView = decorationLoader.createSurfaceView(activity);
    }

    /** The game entered from here; onResume adds the time until the home screen is back. */
    private void markGameEntered(String id) {
        gameId.set(id);
        gameEnteredAt = System.currentTimeMillis();
    }

    private void onAdsNotReady() {
        // The loading toast appears only when ads are unsupported or mainHelper is null; otherwise
        // the click does nothing.
        if (mainHelper == null || !AdManager.getInstance().isSupported()) {
            ToastUtils2.showTextById(activity, R.string.ads_is_loading);
        }
    }

    private void setSex(int sex) {
        if (decorationReady) {
            glView.changeSex(sex);
        }

    }

    private void onAvatarClick() {
        CampaignHelper.openAvatar(activity);
        ReportDataAdapter.onEvent(activity, "home_click_avator");

    }

    private void onFriendClick() {
        FragmentRouter.open(activity, FriendFragment.class, null, activity.getString(R.string.friend));
        ReportDataAdapter.onEvent(activity, "home_click_friend");
    }

    private void onTurntableClick() {
        Game game = currentGame.get();
        int remainCount = SharedUtils.getInt(activity, "turntable.remain.count");

        // Refuses when no game is loaded, or when the stored count is 0 or less and the game's
        // count is not -1. Example: stored 0 with game count 3 shows the max toast, while stored 0
        // with game count -1 opens the turntable.
        if (game == null || (remainCount <= 0 && game.getTurntableRemainCount() != -1)) {
            ToastUtils2.showTextById(activity, R.string.turntable_get_max);
        } else {
            if (mainHelper != null) {
                mainHelper.loadTurntableWithAds(activity, "g2024", rewardTip, false);
            }
        }
    }

    private void onAdsCenterClick() {
        CampaignLogoManager.getInstance().markPending(activity);
    }

    private void onIntroClick() {
        mainHelper.loadGameIntroduce(activity);
    }

    private void onStopClick() {
        DialogHelper.getInstance().onHomeStop(activity);
        CampaignHelper.stop(activity);
        ReportDataAdapter.onEvent(activity, "home_click_stop");
    }

    private void onTopUpClick() {
        FragmentRouter.open(activity, TopUpFragment.class, null, activity.getString(R.string.top_up_bcube));
        ReportDataAdapter.onEvent(activity, "home_click_bcubeadd");
    }

    public void loadMainData() {
        // The game-detail callback sets the turntable count and runs checkTurntable. Enter-game
        // text stays empty when Flags.IS_CHINA is set, and the app start time is saved under
        // "ads.start.app.time".
        mainHelper.loadGame(activity, "g2024", currentGame, game -> {
            turntableCount.set(game.getTurntableRemainCount());
            checkTurntable(game);
        });
        enterGameText.set(!Flags.IS_CHINA ? activity.getString(R.string.enter_game) : "");
        mainHelper.showMoreGameDialogOnce(activity);
        SharedUtils.putLong(activity, "ads.start.app.time", System.currentTimeMillis());
        loadUserInfo();

        if (AdManager.getInstance().isSupported()) {
            adsReady.set(true);
        }
    }

    public void loadUserInfo() {
        //游客登录
        String nickName = AccountCenter.newInstance().nickName.get();
        // A null nickname, or one equal to the visitor string, counts as a visitor and gets the
        // visitor dialog instead of mail and user-info loads.
        if (nickName != null && !nickName.equals(activity.getString(R.string.more_fragment_visitor))) {
            inboxModule.checkNewMail(activity);
            mainHelper.refreshUserInfo(activity);
        } else {
            DialogHelper.getInstance().showVisitorDialog(activity);
        }
        CampaignLogoManager.getInstance().updateVisibility(activity, campaignVisible);
        CampaignLogoManager.getInstance().fillLogo(activity, campaignLogo);
        // The default tip is set first; the async load may replace it, and a non-empty result also
        // marks turntableSuccess.
        rewardTip.set(activity.getString(R.string.ads_reward_tip));
        mainHelper.loadGameFieldWithCallback(activity, "g2024", rewardTip, false, text -> {
            if (!TextUtils.isEmpty(text)) {
                turntableSuccess.set(true);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Steps run in order inside one try block, so an exception from any step is printed and
        // the steps after it are skipped.
        try {
            cancelTimer();
            Messenger.getDefault().unregister(this);
            AdManager.getInstance().release(activity);
            releaseGlView();
            MessageDispatcher.getInstance().unregister(hashCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPause() {
        if (glView != null) {
            glView.onPause();
        }
        // The ad manager is released on every pause, and onResume preloads it again.
        AdManager.getInstance().release(activity);
    }


    @Override
    public void onResume() {
        if (glView != null) {
            glView.onResume();
        }
        if (gameEnteredAt > 0) {
            // Example: a game entered at time T and resumed at T + 90000 adds 90000 ms; clearing
            // the stamp keeps a later resume without a new game from adding more.
            playTime.set(playTime.get() + System.currentTimeMillis() - gameEnteredAt);
            gameEnteredAt = 0;
        }
        if (inboxModule != null) {
            inboxModule.checkNewMail(activity);
        }
        CampaignLogoManager.getInstance().refreshLogo(activity, campaignLogo);
        AdManager.getInstance().preload(activity);

        if (mainHelper != null) {
            mainHelper.onGameBack();
        }
    }
}
