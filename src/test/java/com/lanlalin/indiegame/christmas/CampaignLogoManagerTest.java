/*
 * Exercises the singleton CampaignLogoManager against the local test server. It covers whether the
 * campaign entry shows for the current AppConfig, which logo image it uses, when the reward list
 * is fetched and stored, and the level dialog. Because the manager and LocalDataStore outlive each
 * test, setUp resets the cached logo and stored reward list and signs in a named user. Results
 * that come over the network arrive asynchronously, so those checks poll through
 * TestSupport.waitFor.
 */
package com.lanlalin.indiegame.christmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.ObservableField;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lanlalin.TestSupport;
import com.lanlalin.blockmango.entity.ChristmasLevel;
import com.lanlalin.center.entity.AccountCenter;
import com.lanlalin.indiegame.campaign.christmas.entity.ChristmasAllRewardInfo;
import com.lanlalin.indiegame.entity.AppConfig;
import com.lanlalin.indiegame.entity.AppInfoCenter;
import com.lanlalin.indiegame.pixelRun3d.R;
import com.lanlalin.indiegame.utils.LocalDataStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class CampaignLogoManagerTest {
    private static final String REWARDS = "christmas.all.reward.list";
    /**
     * Shared by all tests; its logo field is read and reset directly.
     */
    private final CampaignLogoManager manager = CampaignLogoManager.getInstance();
    private GameServer server;
    private Activity activity;

    @Before
    public void setUp() {
        server = TestSupport.server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The default config shows the campaign for version code 183, which the visibility test
        // shows is accepted while 184 is not.
        config(true, 183);
        manager.logo = null;
        LocalDataStore.getInstance().put(REWARDS, null);
        AccountCenter.newInstance().nickName.set("Santa");
    }

    /**
     * Builds AppConfig from lenient Gson JSON with unquoted keys, so only showActivity and
     * activityVersionCode are set.
     */
    private static void config(boolean show, int version) {
        AppInfoCenter.newInstance().setAppConfig(new Gson().fromJson(
                "{showActivity:" + show + ",activityVersionCode:" + version + "}", AppConfig.class));
    }

    @Test
    public void visibilityFollowsAppConfig() {
        ObservableField<Boolean> visible = new ObservableField<>(true);
        config(false, 183);
        // With showActivity false the flag is cleared even though it started as true.
        manager.updateVisibility(activity, visible);
        assertFalse(visible.get());
        // Showing is switched on but the version code does not match, so the entry must stay
        // hidden and no logo is fetched.
        config(true, 184);
        manager.updateVisibility(activity, visible);
        assertFalse(visible.get());
        assertNull(manager.logo);
        config(true, 183);
        manager.updateVisibility(activity, visible);
        assertTrue(visible.get());
        // Only the matching config starts the fetch. Waiting on both the logo and the stored
        // rewards covers two separate async results; the 3 below is the length of the server's
        // reward list.
        TestSupport.waitFor(() -> manager.logo != null && LocalDataStore.getInstance().get(REWARDS) != null);
        assertEquals(3, LocalDataStore.getInstance().<List<?>>get(REWARDS).size());
    }

    @Test
    public void logoShowsRedPointWhileARewardIsReady() {
        ObservableField<String> logo = new ObservableField<>();
        manager.fillLogo(activity, logo);
        TestSupport.waitFor(() -> logo.get() != null);
        // While a reward is ready, the server's red-point logo is expected.
        assertEquals(server.campaignLogo.get("redPointLogo").getAsString(), logo.get());
        JsonObject ready = server.rewards.get("1").get(0).getAsJsonObject();
        // The server's data is read from its own threads, so it is changed under its lock. With
        // this entry's status set to 2, the test expects the normal logo instead.
        synchronized (server) {
            ready.addProperty("status", 2);
        }
        try {
            manager.fillLogo(activity, logo);
            TestSupport.waitFor(() -> server.campaignLogo.get("normalLogo").getAsString().equals(logo.get()));
        } finally {
            // Restored in finally so the shared server data goes back to status 1 for other tests,
            // even if the wait times out.
            synchronized (server) {
                ready.addProperty("status", 1);
            }
        }
    }

    @Test
    public void guestSkipsRewardList() {
        // A user named Guest still gets the logo but must never have the reward list stored.
        AccountCenter.newInstance().nickName.set("Guest");
        manager.updateVisibility(activity, new ObservableField<>());
        TestSupport.waitFor(() -> manager.logo != null);
        ObservableField<String> logo = new ObservableField<>();
        manager.fillLogo(activity, logo);
        TestSupport.waitFor(() -> logo.get() != null);
        // setUp cleared the store, so null here shows that no reward list was saved.
        assertNull(LocalDataStore.getInstance().get(REWARDS));
    }

    @Test
    public void levelDialogShowsLevelAndRewardAndCallsBackOnCancel() {
        // Seeds the rewards directly so the dialog can find the reward for level 2 without the
        // network.
        LocalDataStore.getInstance().put(REWARDS, new Gson().fromJson("[{level:1,reward:'Gold'},{level:2,reward:'Santa hat'}]",
                new TypeToken<List<ChristmasAllRewardInfo>>() {}.getType()));
        int[] calls = {0};
        manager.showLevelDialog(activity, new ChristmasLevel(2, 30), data -> calls[0]++);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title joins the level line, built from both ChristmasLevel values, with the reward
        // text of the matching level, here "Santa hat" for level 2.
        assertEquals(activity.getString(R.string.christmas_level, 2, 30) + "\n"
                + activity.getString(R.string.christmas_level_reward, "Santa hat"),
                ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(0, calls[0]);
        dialog.findViewById(R.id.btnClose).performClick();
        assertFalse(dialog.isShowing());
        // The callback runs asynchronously after the close click, so it is awaited rather than
        // asserted at once.
        TestSupport.waitFor(() -> calls[0] == 1);

        // With a null level no new dialog appears and the callback has already run when the count
        // is checked, so it runs synchronously.
        manager.showLevelDialog(activity, null, data -> calls[0]++);
        assertEquals(2, calls[0]);
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }
}
