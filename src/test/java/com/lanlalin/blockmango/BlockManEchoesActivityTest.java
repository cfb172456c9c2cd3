/*
 * Robolectric tests for BlockManEchoesActivity. Each test puts a game result JSON into
 * SessionHolder and builds the activity with a controller type and a server address. It then
 * drives the activity through MessageDispatcher messages, direct calls and dialog clicks.
 * NativeEngine records every engine call as a string such as startGame 1 g2024. Two subscriptions
 * under key 1 collect what the activity sends back into received, and the asserts compare these
 * lists.
 */
package com.lanlalin.blockmango;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanlalin.TestSupport;
import com.lanlalin.blocky.router.ControllerType;
import com.lanlalin.center.data.SessionHolder;
import com.lanlalin.common.messenger.Messenger;
import com.lanlalin.greendao.entity.InviteMessage;
import com.lanlalin.messager.MessageDispatcher;
import com.lanlalin.messager.callback.MessageParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import engine.NativeEngine;

@RunWith(RobolectricTestRunner.class)
public class BlockManEchoesActivityTest {
    /**
     * Every app message name starts with this prefix; one test also uses a name outside it.
     */
    private static final String MESSAGE_PREFIX = "com.lanlalin.IndieGame.pixelRun3d.";
    private static final String LOADING = "Loading the map…";
    /**
     * Filled by the setUp subscriptions with game ids and invite messages, and by Messenger
     * callbacks with the words back and shot.
     */
    private final List<Object> received = new ArrayList<>();
    private ActivityController<BlockManEchoesActivity> controller;
    private BlockManEchoesActivity activity;

    @Before
    public void setUp() {
        // Cleared so that only this test's engine calls are checked.
        NativeEngine.clear();
        // Both subscriptions share key 1, so tearDown can drop them with one unsubscribe.
        MessageDispatcher.getInstance().subscribe(1, MESSAGE_PREFIX + "enter.game.success", p -> received.add(p.getObject("game.id")));
        MessageDispatcher.getInstance().subscribe(1, MESSAGE_PREFIX + "show.invite.message.next", p -> received.add(p.getObject("invite.team.message")));
    }

    @After
    public void tearDown() {
        // MessageDispatcher is one shared instance. Without this step the subscriptions would
        // outlive the test and keep adding to an old list.
        MessageDispatcher.getInstance().unsubscribe(1);
        if (controller != null) {
            controller.destroy();
        }
    }

    private void start(int isNewEngine, int resVersion) {
        // In the tests below, isNewEngine 0 selects engine one and 1 selects engine two. The JSON
        // uses unquoted keys and single quotes.
        SessionHolder.getInstance().setEnterRealmsResultJson("{resVersion:" + resVersion
                + ",game:{gameId:'g2024',gameName:'Indie game',isNewEngine:" + isNewEngine + "}}");
        controller = Robolectric.buildActivity(BlockManEchoesActivity.class, new Intent()
                .putExtra("controllerType", ControllerType.BLOCK_MAN).putExtra("baseUrl", "127.0.0.1:19132")).setup();
        activity = controller.get();
        // Runs the work the activity posted while it was being set up.
        shadowOf(getMainLooper()).idle();
    }

    private TextView find(View view, String text) {
        // isShown is false when the view or any ancestor is hidden, so closed dialogs and tips do
        // not match.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        // The search is depth-first, and the first match in child order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private TextView find(String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private void post(String key, Object... pairs) {
        MessageParams params = new MessageParams();
        // pairs alternate key and value, so they must come in an even count.
        for (int i = 0; i < pairs.length; i += 2) {
            params.putObject((String) pairs[i], pairs[i + 1]);
        }
        MessageDispatcher.getInstance().sendWithParams(key, params);
        // Runs anything the handlers posted before the asserts read the result.
        shadowOf(getMainLooper()).idle();
    }

    private static void write(String path, String text) throws Exception {
        new File(path).getParentFile().mkdirs();
        Files.write(new File(path).toPath(), text.getBytes());
    }

    @Test
    public void engineOneStartsAtOnceAndEntersTheGame() {
        // Engine one starts without the loading screen, and the game id reaches the
        // enter.game.success subscription.
        start(0, 1);
        assertTrue(NativeEngine.calls().contains("startGame 1 g2024"));
        assertNull(find(LOADING));
        assertEquals(Arrays.asList("g2024"), received);
        // ShadowLog keeps Log output, so the analytics event is checked through its tag.
        assertTrue(ShadowLog.getLogsForTag("MobclickReport").stream().anyMatch(l -> l.msg.equals("enter_game_success")));
    }

    @Test
    public void engineTwoChecksItsResourcesAndRetriesAfterTheFailureTips() throws Exception {
        String versionFile = EngineEnv.v2().getMapTempRootPath() + "/g2024/map_version.json";
        // A stored map version of 1.2 against the session's resVersion 2 ends in the failure
        // dialog. After the file is rewritten to 2.0, the retry lets the game start.
        write(versionFile, "{\"resVersion\":\"1.2\"}");
        write(EngineEnv.v2().getMapRootPath() + "/g2024/level.json", "{}");
        // This three-byte file from engine one is expected in engine two's tree once the game
        // starts, as the final length check of 3 shows.
        write(EngineEnv.v1().getResRootPath() + "Media/blank.png", "png");
        start(1, 2);
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Map download failed, tap to retry", shadowOf(failed).getMessage().toString());
        // These are called directly, as the engine would call them, to check how tips and versions
        // are shown. The version text has a space before its line break.
        activity.onLoadingTips("Checking the map", false);
        activity.SetVersionText("1.8.3", "1.8.4");
        shadowOf(getMainLooper()).idle();
        assertTrue(find("Checking the map") != null && find("Local version 1.8.3 \nServer version 1.8.4") != null);

        write(versionFile, "{\"resVersion\":\"2.0\"}");
        // Clicking the positive button retries. Waiting for the tip to disappear gives the
        // background check time to finish.
        failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> find("Checking the map") == null);
        // containsAll ignores order, so only the presence of both calls is checked.
        assertTrue(NativeEngine.calls().containsAll(Arrays.asList("startGame 2 g2024", "serverInfo g2024 127.0.0.1:19132")));
        assertEquals(3, new File(EngineEnv.v2().getResRootPath() + "Media/blank.png").length());
        assertEquals(Arrays.asList("g2024"), received);
    }

    @Test
    public void closesWithoutRealmsResultOrControllerType() {
        // A null realms result, and then a missing controllerType, each make the activity finish
        // during setup without touching the engine.
        SessionHolder.getInstance().setEnterRealmsResultJson(null);
        assertTrue(Robolectric.buildActivity(BlockManEchoesActivity.class, new Intent()
                .putExtra("controllerType", ControllerType.BLOCK_MAN)).setup().get().isFinishing());
        SessionHolder.getInstance().setEnterRealmsResultJson("{resVersion:1,game:{gameId:'g2024'}}");
        assertTrue(Robolectric.buildActivity(BlockManEchoesActivity.class, new Intent()).setup().get().isFinishing());
        assertTrue(NativeEngine.calls().isEmpty());
    }

    @Test
    public void inviteDialog() {
        start(0, 1);
        // Gson fills the invite from relaxed JSON; gameVersion 2 with isNewEngine 1 is the case
        // this test accepts.
        InviteMessage invite = new Gson().fromJson("{captainName:'Ann',gameName:'Sky Wars',gameVersion:2,isNewEngine:1}", InviteMessage.class);
        post(MESSAGE_PREFIX + "show.invite.message.game", "invite.team.message", invite);
        assertTrue(find("invites you to play Sky Wars") != null);
        // The dialog's buttons are reached by child index from the parent of the captain's name: 5
        // accepts and 4 refuses. Reordering the layout breaks these lookups.
        ViewGroup dialog = (ViewGroup) find("Ann").getParent();
        dialog.getChildAt(5).performClick();
        // Accepting passes the invite on through show.invite.message.next and hides the dialog.
        assertEquals(Arrays.asList("g2024", invite), received);
        assertFalse(dialog.isShown());

        // An invite with gameVersion 1 is refused with a toast, and the dialog stays open.
        post(MESSAGE_PREFIX + "show.invite.message.game", "invite.team.message", new Gson().fromJson("{captainName:'Bo',gameVersion:1,isNewEngine:1}", InviteMessage.class));
        dialog.getChildAt(5).performClick();
        assertEquals("Your game version differs from your friend's", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShown());
        // Clears the version toast so that the null check below sees only refusal toasts.
        ShadowToast.reset();
        // Three refusals show no toast; the fourth brings up the suggestion to turn invites off.
        for (int i = 0; i < 3; i++) {
            dialog.getChildAt(4).performClick();
            assertFalse(dialog.isShown());
            post(MESSAGE_PREFIX + "show.invite.message.game", "invite.team.message", invite);
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        dialog.getChildAt(4).performClick();
        assertEquals("You keep refusing invites: turn them off in the settings", ShadowToast.getTextOfLatestToast());

        post(MESSAGE_PREFIX + "show.invite.message.game", "invite.team.message", invite);
        // The dialog counts down on its own: after 4 s it shows 1s, and 2 s later it has closed.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(find("1s") != null && dialog.isShown());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(dialog.isShown());
    }

    @Test
    public void appMessagesReachTheEngine() throws Exception {
        start(0, 1);
        // Drops the startGame call so that the list below holds only the message results, in send
        // order.
        NativeEngine.clear();
        // Friend ids are sent as longs and flags as booleans, which MessageParams reads directly.
        // Leaving out the is.friend flag changes the result code from 2 to 1.
        post(MESSAGE_PREFIX + "enter.game.check.back", "game.friend.id.back", 7L, "game.is.friend.back", true);
        post(MESSAGE_PREFIX + "enter.game.check.back", "game.friend.id.back", 7L);
        post(MESSAGE_PREFIX + "agree.add.friend.back", "game.friend.id.back", 8L);
        post(MESSAGE_PREFIX + "agree.add.friend.error.back", "game.friend.id.back", 8L);
        post(MESSAGE_PREFIX + "request.add.friend.back", "game.friend.id.back", 9L);
        post(MESSAGE_PREFIX + "request.add.friend.error.back", "game.friend.id.back", 9L);
        post(MESSAGE_PREFIX + "show.ads");
        post(MESSAGE_PREFIX + "hide.ads");
        // The four ad results produce two watchAdSuccess calls and one closeAd, so one result
        // value adds no engine call.
        for (int result = 0; result < 4; result++) {
            post(MESSAGE_PREFIX + "show.engine2.ads.success", "game.ads.type", 3, "game.ads.result", result);
        }
        post(MESSAGE_PREFIX + "game.refresh.dress");
        post(MESSAGE_PREFIX + "game.recharge.success");
        // The recharge-failure message uses a name outside the prefix and yields rechargeResult 1
        // 0.
        post("com.lanlalin.game.game.recharge.failed");
        // Registered before party.exit.game so that the back-to-app token is caught. Leaving the
        // game also finishes the activity.
        Messenger.getDefault().register(this, "token.game.back.app", () -> received.add("back"));
        post(MESSAGE_PREFIX + "party.exit.game");
        assertEquals(Arrays.asList("friendResult 2 7", "friendResult 1 7", "friendResult 3 8", "friendResult 10000 8",
                "friendResult 4 9", "friendResult 10001 9", "gameAction 4", "gameAction 5", "watchAdSuccess 3",
                "watchAdSuccess 3", "closeAd 3", "gameAction 1", "rechargeResult 1 1", "rechargeResult 1 0", "gameExit"),
                NativeEngine.calls());
        assertTrue(received.contains("back") && activity.isFinishing());

        Messenger.getDefault().register(this, "token.game.screen.shot", () -> received.add("shot"));
        // Action 8 with a path sends the screenshot token and hands the path to the media scanner.
        activity.onAppActionTrigger(8, "/sdcard/shot.png");
        Messenger.getDefault().unregister(this);
        assertTrue(received.contains("shot"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains("/sdcard/shot.png"));

        // ShadowProcess records the kill instead of ending the JVM.
        post("token.mtp.kill.process");
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void engineDialogAndEditBox() {
        start(0, 1);
        activity.showDialog("Notice", "The server is full");
        shadowOf(getMainLooper()).idle();
        assertEquals("The server is full", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The last argument limits the text: Alexander is cut to its first five letters, Alexa,
        // before it reaches the engine.
        activity.showEditTextDialog("Name", "Bob", 0, 0, 0, 5);
        shadowOf(getMainLooper()).idle();
        AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
        EditText edit = (EditText) shadowOf(box).getView();
        assertEquals("Bob", edit.getText().toString());
        edit.setText("Alexander");
        box.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(NativeEngine.calls().contains("editBoxText Alexa"));
    }
}
