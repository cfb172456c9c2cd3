/*
 * Checks the real-name authentication flow against the in-process test game server, using three
 * seeded accounts. The user-info refresh first loads the logged-in account or a visitor, and the
 * test watches the Messenger events it publishes. The form test then submits an authentication
 * request and asserts the toast and the account state that follow. The Messenger listeners write
 * into one shared list, and every assertion compares that list in order.
 */
package com.lanlalin.indiegame.view.dialog;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.lanlalin.TestSupport;
import com.lanlalin.center.entity.AccountCenter;
import com.lanlalin.common.messenger.Messenger;
import com.lanlalin.indiegame.pixelRun3d.R;
import com.lanlalin.indiegame.view.dialog.authentication.AuthenticationHelper;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest {
    /**
     * Collects every Messenger payload the listeners receive, in arrival order, so a test can
     * assert both which events fired and their sequence.
     */
    private final List<Object> messages = new ArrayList<>();
    private final AccountCenter account = AccountCenter.newInstance();
    private Activity activity;

    @Before
    public void setUp() {
        GameServer server = TestSupport.server();
        synchronized (server) {
            // Seeds accounts 90001 to 90003, each with sex 2 and authentication 0. The writes hold
            // the server's monitor, as every test does when it touches the server's maps.
            for (long id = 90001; id <= 90003; id++) {
                server.users.put(id, JsonParser.parseString("{userId:" + id + ",nickName:'Ann" + id
                        + "',sex:2,email:'',authentication:0}").getAsJsonObject());
            }
        }
        // Robolectric builds a bare Activity, which serves as the context for the dialogs and the
        // string lookups.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Messenger messenger = Messenger.getDefault();
        // Registers with this test as the owner key so tearDown can remove all three listeners at
        // once. Without that, later tests would keep appending to a stale list.
        messenger.register(this, "token.login.success", () -> messages.add("login"));
        messenger.register(this, "token.register.detail.sex", Integer.class, messages::add);
        messenger.register(this, "token.authentication.success", () -> messages.add("verified"));
    }

    @After
    public void tearDown() {
        Messenger.getDefault().unregister(this);
    }

    @Test
    public void userInfoLogsInTheAccountOrAVisitor() {
        account.userId.set(90001L);
        Dialog dialog = new Dialog(activity);
        dialog.show();
        // The call is expected to close the dialog once the user info has loaded, so the wait
        // below ends only after the request has finished.
        new AuthenticationHelper().updateUserInfo(activity, dialog);
        TestSupport.waitFor(() -> !dialog.isShowing());
        assertEquals("Ann90001", account.nickName.get());
        // For a stored account the sex value 2 must be published before the login event.
        assertEquals(List.of(2, "login"), messages);

        messages.clear();
        // A userId of 0 takes the visitor path: the nickname becomes the visitor string and no sex
        // event is sent.
        account.userId.set(0L);
        dialog.show();
        new AuthenticationHelper().updateUserInfo(activity, dialog);
        TestSupport.waitFor(() -> !dialog.isShowing());
        assertEquals(activity.getString(R.string.more_fragment_visitor), account.nickName.get());
        assertEquals(List.of("login"), messages);

        // The home screen asks with no dialog.
        new AuthenticationHelper().updateUserInfo(activity, null);
        // With a null dialog the refresh must still publish a second login event, so the list
        // grows from one entry to two.
        TestSupport.waitFor(() -> messages.size() == 2);
    }

    /**
     * Fills in and submits the authentication form for one account. It returns only once the
     * latest toast matches the expected string resource, which means the request's answer has
     * arrived.
     */
    private AuthenticationInputDialog submit(long userId, String realName, String idCard, int toast) {
        account.userId.set(userId);
        AuthenticationInputDialog dialog = new AuthenticationInputDialog(activity);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.etRealName)).setText(realName);
        ((EditText) dialog.findViewById(R.id.etIdCard)).setText(idCard);
        dialog.findViewById(R.id.btnSubmit).performClick();
        TestSupport.waitFor(() -> activity.getString(toast).equals(ShadowToast.getTextOfLatestToast()));
        return dialog;
    }

    @Test
    public void authenticationFormShowsTheServersAnswer() {
        String idCard = "11010519491231002X";
        // An empty real name must be refused with the wrong-input toast.
        submit(90002, "", idCard, R.string.authentication_wrong);
        // A successful submission closes the dialog, sets the account's authentication flag to 1
        // and publishes exactly one verified event.
        assertFalse(submit(90002, "Bob Li", idCard, R.string.authentication_success).isShowing());
        assertEquals(1, (int) account.authentication.get());
        assertEquals(List.of("verified"), messages);
        // The same ID number submitted for a second account must produce the error toast, not the
        // success toast.
        submit(90003, "Cy Wu", idCard, R.string.authentication_error);
    }
}
