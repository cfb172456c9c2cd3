/*
 * Runs MainActivity against the in-process game server and the recording NativeEngine, checking
 * the home screen's loading, buttons, dialogs and message handling. setUp seeds user 77 with sex 2
 * and one unread mail, loads the server's app config, and clears the game-list cache and the
 * engine's call log so every test starts fresh. start builds the activity, and startLoaded also
 * waits for the first load, the login and a short quiet period. Status labels such as tvNewMail
 * and tvPageReady expose the view model's state as text. Engine calls, toasts, dialogs and
 * Mobclick log lines are the other observable outputs.
 */
package com.lanlalin.indiegame.view.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.lanlalin.TestSupport;
import com.lanlalin.blockmango.BlockManEchoesActivity;
import com.lanlalin.blocky.router.ControllerType;
import com.lanlalin.center.cache.GameListCache;
import com.lanlalin.center.data.SessionHolder;
import com.lanlalin.center.entity.AccountCenter;
import com.lanlalin.common.messenger.Messenger;
import com.lanlalin.common.utils.DateUtils;
import com.lanlalin.common.utils.SharedUtils;
import com.lanlalin.indiegame.christmas.dialog.ChristmasBuyDialog;
import com.lanlalin.indiegame.entity.AppConfig;
import com.lanlalin.indiegame.entity.AppInfoCenter;
import com.lanlalin.indiegame.pixelRun3d.R;
import com.lanlalin.indiegame.view.activity.container.ContainerActivity;
import com.lanlalin.indiegame.view.activity.main.MainActivity;
import com.lanlalin.indiegame.view.dialog.register.RegisterDetailDialog;
import com.lanlalin.indiegame.view.fragment.bindemail.BindEmailFragment;
import com.lanlalin.indiegame.view.fragment.bindthirdpart.BindThirdPartFragment;
import com.lanlalin.indiegame.view.fragment.friend.FriendFragment;
import com.lanlalin.indiegame.view.fragment.topup.TopUpFragment;
import com.lanlalin.messager.MessageDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import engine.NativeEngine;
import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class MainViewModelTest {
    /**
     * Prefix that the receiver message names sent through MessageDispatcher below start with.
     */
    private static final String MESSAGE_PREFIX = "com.lanlalin.IndieGame.pixelRun3d.";
    private GameServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.server();
        synchronized (server) {
            server.users.put(77L, JsonParser.parseString("{userId:77,nickName:'Home Tester',sex:2,email:'',authentication:0}").getAsJsonObject());
            server.mail.put(77L, JsonParser.parseString("[{id:1,title:'Hi',content:'Welcome',read:false}]").getAsJsonArray());
        }
        // Parses the server's app config JSON into AppConfig, so features such as the campaign
        // entry follow the server's settings.
        AppInfoCenter.newInstance().setAppConfig(new Gson().fromJson(server.appConfig, AppConfig.class));
        GameListCache.getInstance().getGameList().clear();
        // Clears the engine's call log, so later checks such as a list index 0 or a size of 4
        // count only calls made after this point.
        NativeEngine.clear();
        AccountCenter.newInstance().userId.set(77L);
        AccountCenter.newInstance().nickName.set("Home Tester");
    }

    @After
    public void tearDown() {
        // Some tests destroy the activity themselves, and destroying it twice would fail, so
        // cleanup runs only if it is still alive.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Waits for the first load and the login, then a little longer for the login's own requests. */
    private void startLoaded() {
        start();
        // The "changeSex 2" call only appears after the seeded user's sex has been loaded from the
        // server, which marks the login as done.
        TestSupport.waitFor(() -> text(R.id.tvShowTurntable).endsWith("true") && text(R.id.tvPageReady).endsWith("true")
                && NativeEngine.calls().contains("changeSex 2"));
        // The extra 500 ms lets follow-up requests triggered by the login finish before the test
        // starts counting calls or toasts.
        long settled = System.currentTimeMillis() + 500;
        TestSupport.waitFor(() -> System.currentTimeMillis() > settled);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idles the main looper after the click so work the click posted runs before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ImageView campaign() {
        return activity.findViewById(R.id.ivCampaign);
    }

    private String dialogText() {
        // The dialogs on this screen put their text in tvTitle, so one lookup reads any of them.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString();
    }

    private void setNickName(String nickName) {
        synchronized (server) {
            // Changes the stored nickname so a later refresh is visible as a change in
            // AccountCenter.
            server.users.get(77L).addProperty("nickName", nickName);
        }
    }

    @Test
    public void firstLoadShowsTheHomeOfAUser() {
        // A stored date in the past makes the daily more-games dialog due. After it shows, the
        // stored value must become today's date.
        SharedUtils.putString(RuntimeEnvironment.getApplication(), "is.show.more.game.dialog", "2000-01-01");
        start();
        TestSupport.waitFor(() -> text(R.id.tvRewardTip).equals("Watch an ad and spin for 50 gold, 1 gem, Xmas hat")
                && text(R.id.tvNewMail).equals("New mail: true") && campaign().getDrawable() != null
                && text(R.id.tvShowTurntable).equals("Turntable shown: true") && text(R.id.tvPageReady).equals("Avatar ready: true")
                && NativeEngine.calls().contains("changeSex 2") && ShadowDialog.getLatestDialog() != null);
        assertEquals("Enter game", text(R.id.tvEnterGame));
        assertEquals(View.VISIBLE, campaign().getVisibility());
        assertEquals("Spins: 3", text(R.id.tvTurntableCount));
        assertTrue(NativeEngine.calls().contains("changeBackgroundImage decorate_default_bg3.png"));
        // The dialog that opens on first load is expected to list the name of game g1008.
        assertTrue(dialogText().contains(server.games.get("g1008").get("gameName").getAsString()));
        assertEquals(DateUtils.timeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd"),
                SharedUtils.getString(activity, "is.show.more.game.dialog"));
    }

    @Test
    public void aHiddenCampaignHasNoEntry() {
        // showActivity false must hide the campaign entry completely.
        AppInfoCenter.newInstance().setAppConfig(new Gson().fromJson("{showActivity:false}", AppConfig.class));
        start();
        assertEquals(View.GONE, campaign().getVisibility());
    }

    @Test
    public void aGuestGetsTheVisitorDialog() {
        // A guest, meaning userId 0 and no nickname, gets RegisterDetailDialog opened on start.
        AccountCenter.newInstance().userId.set(0L);
        AccountCenter.newInstance().nickName.set(null);
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RegisterDetailDialog && dialog.isShowing());
        dialog.dismiss();
    }

    @Test
    public void playRoyaleAndSkywarAskPermissionThenEnterTheGame() {
        startLoaded();
        click(R.id.btnPlay);
        // Without storage permissions, the first play click asks for them with request code 1001
        // and only opens the permission screen. No game activity follows.
        assertEquals(1001, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("org.robolectric.permissioncontroller", shadowOf(activity).getNextStartedActivity().getPackage());
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Each row pairs a game id with its button. The id string is parsed back to an int for the
        // click.
        String[][] games = {{"g2024", "" + R.id.btnPlay}, {"g1027", "" + R.id.btnRoyale}, {"g1008", "" + R.id.btnSkywar}};
        for (String[] game : games) {
            click(Integer.parseInt(game[1]));
            TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(BlockManEchoesActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(ControllerType.BLOCK_MAN, intent.getSerializableExtra("controllerType"));
            assertEquals("google", intent.getStringExtra("flavor"));
            assertEquals("127.0.0.1:19132", intent.getStringExtra("baseUrl"));
            // The session's enter result must name the game the button belongs to.
            assertTrue(SessionHolder.getInstance().getEnterRealmsResultJson().contains("\"gameId\":\"" + game[0] + "\""));
        }
        // Coming back from a game does not enter one again.
        ShadowLog.clear();
        Messenger.getDefault().sendNoMsg("token.game.back.app");
        // The check is that no line is logged under the MobclickReport tag after the back message.
        assertTrue(ShadowLog.getLogsForTag("MobclickReport").isEmpty());
    }

    @Test
    public void mailIsShownThenMarkedRead() {
        startLoaded();
        TestSupport.waitFor(() -> text(R.id.tvNewMail).endsWith("true"));
        click(R.id.btnMail);
        // Opening the mail shows its title and content and marks it read, so the new-mail label
        // turns false.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && text(R.id.tvNewMail).endsWith("false"));
        assertEquals("Hi\nWelcome", dialogText());
    }

    @Test
    public void settingsFriendsAndTopUpOpenTheirPages() {
        start();
        // Each row holds the button to click, the settings menu index (or -1 when the button opens
        // the page directly), the expected fragment class and the expected title.
        Object[][] pages = {{R.id.btnSetup, 0, BindEmailFragment.class, "Bind email"}, {R.id.btnSetup, 1, BindThirdPartFragment.class, "Bind account"},
                {R.id.btnFriend, -1, FriendFragment.class, "Friends"}, {R.id.btnTopUp, -1, TopUpFragment.class, "Top up"}};
        for (Object[] page : pages) {
            click((int) page[0]);
            if ((int) page[1] >= 0) {
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem((int) page[1]);
            }
            // The started intent is replayed into a ContainerActivity, as in
            // BindThirdPartFragmentTest, to check the page it opens.
            Activity container = Robolectric.buildActivity(ContainerActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
            assertEquals(page[3], ((TextView) container.findViewById(R.id.tvTitle)).getText().toString());
            assertTrue(((Class<?>) page[2]).isInstance(container.getFragmentManager().findFragmentById(R.id.fragmentContainer)));
        }
    }

    @Test
    public void avatarRefreshesTheOutfit() {
        startLoaded();
        click(R.id.btnAvatar);
        assertEquals("Refresh your avatar's outfit?", dialogText());
        // Clearing the engine log first makes the confirm button's call the first entry.
        NativeEngine.clear();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        assertTrue(NativeEngine.calls().get(0).startsWith("updateDecorations"));
    }

    @Test
    public void rewardShowsTheGamePlayedAndItsTimeAndStopLeavesHome() throws InterruptedException {
        start();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(R.id.btnRoyale);
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Pausing for just over one second and then resuming records the time spent in g1027. The
        // reward dialog reports it as 0 min and a single-digit number of seconds.
        controller.pause();
        Thread.sleep(1100);
        controller.resume();
        click(R.id.btnReward);
        assertTrue(dialogText(), dialogText().matches("You played g1027 for 0 min [1-9] s"));
        // The stop button closes the dialog and finishes the activity.
        click(R.id.btnStop);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreGamesAndCampaignShowTheirDialogs() {
        start();
        click(R.id.btnMoreGame);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(dialogText().startsWith("More games\n"));
        assertTrue(dialogText().contains(server.games.get("g1008").get("gameName").getAsString()));
        click(R.id.ivCampaign);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChristmasBuyDialog);
        TextView countdown = ShadowDialog.getLatestDialog().findViewById(R.id.tvCountdown);
        TestSupport.waitFor(() -> countdown.getText().length() > 0);
        String first = countdown.getText().toString();
        // The campaign dialog's countdown must show text and then change it, which shows it keeps
        // updating.
        TestSupport.waitFor(() -> !countdown.getText().toString().equals(first));
    }

    @Test
    public void turntableOpensWhileSpinsAreLeft() {
        startLoaded();
        click(R.id.btnTurntable);
        assertEquals("Turntable\n50 gold\n1 gem\nXmas hat", dialogText());
        // With the stored spin count at 0, the turntable button shows a toast instead of the
        // dialog.
        SharedUtils.putInt(activity, "turntable.remain.count", 0);
        click(R.id.btnTurntable);
        assertEquals("No spins left today", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messagesReachTheHomeScreen() {
        startLoaded();
        Messenger messenger = Messenger.getDefault();
        // Sending false clears the new-mail flag. The login event then fetches the mail again, and
        // the seeded mail is still unread, so the flag returns to true.
        messenger.send(false, "token.is.has.new.email");
        TestSupport.waitFor(() -> text(R.id.tvNewMail).equals("New mail: false"));
        messenger.sendNoMsg("token.login.success");
        TestSupport.waitFor(() -> text(R.id.tvNewMail).equals("New mail: true"));
        messenger.send(1, "token.register.detail.sex");
        // The sex event is handled synchronously, because the engine call is checked straight
        // after the send with no wait.
        assertTrue(NativeEngine.calls().contains("changeSex 1"));
        messenger.send("home_test,7", "token.event.main.event");
        // The event payload "home_test,7" is logged as "home_test = 7".
        assertTrue(ShadowLog.getLogsForTag("MobclickReport").stream().anyMatch(log -> log.msg.equals("home_test = 7")));
        setNickName("Rich Tester");
        // The refresh-money event fetches the user again, so the renamed server record reaches
        // AccountCenter.
        messenger.sendNoMsg("token.refresh.money");
        TestSupport.waitFor(() -> "Rich Tester".equals(AccountCenter.newInstance().nickName.get()));
    }

    @Test
    public void receiversActOnTheirMessages() {
        startLoaded();
        MessageDispatcher dispatcher = MessageDispatcher.getInstance();
        NativeEngine.clear();
        // Receiver names sent through MessageDispatcher are handled here as well. The dress
        // refresh leads to an updateDecorations call.
        dispatcher.send("main.receiver.refresh.user.dress");
        assertTrue(NativeEngine.calls().get(0).startsWith("updateDecorations"));
        dispatcher.send(MESSAGE_PREFIX + "enter.recharge.page.game");
        assertTrue(ShadowLog.getLogsForTag("MobclickReport").stream().anyMatch(log -> log.msg.equals("enter_recharge_page_game")));
        // The ad-success message is sent twice, and the latest toast afterwards is the reward
        // toast.
        dispatcher.send(MESSAGE_PREFIX + "game.show.ad.success");
        dispatcher.send(MESSAGE_PREFIX + "game.show.ad.success");
        assertEquals("Reward received", ShadowToast.getTextOfLatestToast());
        Messenger.getDefault().sendNoMsg("ads.turntable.success");
        // After the turntable-ad success and two visible messages, both the stored remaining count
        // and the label read 2.
        dispatcher.send(MESSAGE_PREFIX + "show.ads.turntable.visible");
        dispatcher.send(MESSAGE_PREFIX + "show.ads.turntable.visible");
        assertEquals(2, SharedUtils.getInt(activity, "turntable.remain.count"));
        assertEquals("Spins: 2", text(R.id.tvTurntableCount));
        setNickName("Rich Tester");
        // The money and buy-success receivers each fetch the user again, which is seen as the
        // renamed nickname arriving.
        dispatcher.send("receiver.money");
        TestSupport.waitFor(() -> "Rich Tester".equals(AccountCenter.newInstance().nickName.get()));
        setNickName("Buyer");
        dispatcher.send(MESSAGE_PREFIX + "buy.action.success");
        TestSupport.waitFor(() -> "Buyer".equals(AccountCenter.newInstance().nickName.get()));
    }

    @Test
    public void pauseResumeAndDestroyReachTheAvatarAndMail() {
        startLoaded();
        Messenger.getDefault().send(false, "token.is.has.new.email");
        NativeEngine.clear();
        // Pause then resume fetches the mail again, so the flag cleared above becomes true.
        controller.pause();
        controller.resume();
        TestSupport.waitFor(() -> text(R.id.tvNewMail).equals("New mail: true"));
        controller.pause().stop().destroy();
        // The engine sees each lifecycle step in order, including the final pause before the
        // destroy.
        assertEquals("[avatarPause, avatarResume, avatarPause, avatarDestroy]", NativeEngine.calls().toString());
        Messenger.getDefault().sendNoMsg("token.login.success");
        // After the destroy, a login event causes no further engine calls, so the screen's
        // listeners no longer react.
        assertEquals(4, NativeEngine.calls().size());
    }
}
