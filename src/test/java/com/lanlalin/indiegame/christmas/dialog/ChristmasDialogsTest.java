/*
 * Tests the Christmas campaign dialogs against the local test server. setUp registers user 8808 on
 * the server as already owning "xmas.tree" and signs that user in; tearDown removes both. The
 * server maps are touched under its lock because its handler threads read them. The buy dialog is
 * checked for item states, each refusal toast, an unpaid purchase, its countdown and a product
 * list shorter than its rows. The one- and two-button dialogs are checked for confirm and close,
 * and the video dialog for its source and playback.
 */
package com.lanlalin.indiegame.christmas.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lanlalin.TestSupport;
import com.lanlalin.center.entity.AccountCenter;
import com.lanlalin.common.utils.DateUtils;
import com.lanlalin.indiegame.campaign.christmas.entity.ChristmasProductInfo;
import com.lanlalin.indiegame.christmas.CampaignLogoManager;
import com.lanlalin.indiegame.pixelRun3d.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class ChristmasDialogsTest {
    private static final long USER = 8808L;
    private GameServer server;
    private Activity activity;

    @Before
    public void setUp() {
        server = TestSupport.server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        synchronized (server) {
            server.users.put(USER, JsonParser.parseString("{userId:" + USER + "}").getAsJsonObject());
            // Stored as a mutable HashSet copy, because Set.of returns an unmodifiable set.
            server.bought.put(USER, new HashSet<>(Set.of("xmas.tree")));
        }
        AccountCenter.newInstance().userId.set(USER);
    }

    @After
    public void tearDown() {
        // Resets the shared AccountCenter so later tests do not run as this user.
        AccountCenter.newInstance().userId.set(0L);
        synchronized (server) {
            server.users.remove(USER);
            server.bought.remove(USER);
        }
    }

    /**
     * Finds the row first and then the child, because the first, second and third rows reuse the
     * same child ids.
     */
    private static String text(Dialog dialog, int item, int id) {
        return ((TextView) dialog.findViewById(item).findViewById(id)).getText().toString();
    }

    private static void click(Dialog dialog, int item, int id) {
        dialog.findViewById(item).findViewById(id).performClick();
    }

    @Test
    public void campaignPageBuysWhatIsOnSaleAndARefusedPaymentLeavesItOnSale() {
        // markPending is expected to open the buy dialog once the product data has loaded.
        CampaignLogoManager.getInstance().markPending(activity);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChristmasBuyDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Snow Pack", text(dialog, R.id.first, R.id.tvName));
        assertEquals("0.99", text(dialog, R.id.first, R.id.tvPrice));
        assertEquals(activity.getString(R.string.christmas_status_on_sale), text(dialog, R.id.first, R.id.tvStatus));
        assertEquals(activity.getString(R.string.christmas_status_bought), text(dialog, R.id.second, R.id.tvStatus));
        assertEquals(activity.getString(R.string.christmas_status_coming), text(dialog, R.id.third, R.id.tvStatus));

        // The coming item cannot be bought and the bought item reports it is already owned. Both
        // toasts are checked without waiting, so these refusals happen with no server round trip.
        click(dialog, R.id.third, R.id.btnBuy);
        assertEquals(activity.getString(R.string.christmas_buy_failure), ShadowToast.getTextOfLatestToast());
        click(dialog, R.id.second, R.id.btnBuy);
        assertEquals(activity.getString(R.string.christmas_buy_failure_has_product), ShadowToast.getTextOfLatestToast());
        click(dialog, R.id.first, R.id.btnBuy);
        // Buying the on-sale item goes to the server, which reports it unpaid; reopening the page
        // then confirms the item is still on sale.
        TestSupport.waitFor(() -> activity.getString(R.string.christmas_not_paid).equals(ShadowToast.getTextOfLatestToast()));
        CampaignLogoManager.getInstance().markPending(activity);
        // Waits until a new dialog instance replaces the first one.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        assertEquals(activity.getString(R.string.christmas_status_on_sale), text(ShadowDialog.getLatestDialog(), R.id.first, R.id.tvStatus));
    }

    @Test
    public void countdownTicksAndAMissingProductIsIgnored() {
        // Two products for three rows: the second has no name, and the third row gets no product
        // at all.
        List<ChristmasProductInfo> two = new Gson().fromJson("[{productId:'a',name:'A',status:2},{productId:'b',status:2}]",
                new TypeToken<List<ChristmasProductInfo>>() {}.getType());
        // 90,000,000 ms is 25 hours. The first text shown is for 89,999,000 ms, one second less,
        // so the countdown ticks before it is first displayed. The later wait expects 00:59:58 two
        // seconds in, when 89,998,000 ms (24 h 59 min 58 s) remain.
        ChristmasBuyDialog dialog = new ChristmasBuyDialog(activity, two, 90_000_000);
        dialog.show();
        TextView countdown = dialog.findViewById(R.id.tvCountdown);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        TestSupport.waitFor(() -> countdown.getText().length() > 0);
        assertEquals(activity.getString(R.string.christmas_discount_time, DateUtils.DayFormatDuring(89_999_000)), countdown.getText().toString());
        TestSupport.waitFor(() -> countdown.getText().toString().contains("00:59:58"));

        assertEquals("", text(dialog, R.id.first, R.id.tvName));
        // Clicking the row that has no product must do nothing, not even show a toast.
        click(dialog, R.id.third, R.id.btnBuy);
        assertNull(ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.btnClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void buttonDialogsConfirmOrClose() {
        int[] clicks = {0};
        // setClickListener returns the dialog, so each one is built inline. The third argument is
        // null for one and empty for the other, and both must still show the default sure text on
        // the confirm button.
        Dialog[] dialogs = {new ChristmasOneButtonDialog(activity, "Gift", null).setClickListener(() -> clicks[0]++),
                new ChristmasTwoButtonDialog(activity, "Gift", "").setClickListener(() -> clicks[0]++)};
        for (Dialog dialog : dialogs) {
            dialog.show();
            assertEquals("Gift", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
            assertEquals(activity.getString(R.string.sure), ((TextView) dialog.findViewById(R.id.btnConfirm)).getText().toString());
            // Closing dismisses without calling the listener and only confirm counts, so the two
            // dialogs give exactly 2 clicks.
            dialog.findViewById(R.id.btnClose).performClick();
            assertFalse(dialog.isShowing());
            dialog.show();
            dialog.findViewById(R.id.btnConfirm).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(2, clicks[0]);
    }

    @Test
    public void videoDialogPlaysTheAddressAndClosesOnConfirm() {
        // A URL on the local test server; the test checks only that the VideoView is given it and
        // started, not that the file loads.
        String url = server.url() + "/download/xmas.mp4";
        ChristmasVideoDialog dialog = new ChristmasVideoDialog(activity, "Snow", url);
        dialog.show();
        VideoView video = dialog.findViewById(R.id.videoView);
        assertEquals(url, shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertFalse(dialog.isShowing());
    }
}
