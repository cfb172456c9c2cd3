/*
 * Exercises the bind-email fragment inside a plain Activity, with the test server holding account
 * 90010 and its e-mail codes. Page exposes the fragment's view model so the countdown can be
 * driven by hand instead of waiting on real time. Each open builds a new activity, because a
 * successful bind or unbind finishes the current one. The tests type into the fields, click the
 * buttons and wait for the expected toast.
 */
package com.lanlalin.indiegame.view.fragment.bindemail;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanlalin.TestSupport;
import com.lanlalin.center.entity.AccountCenter;
import com.lanlalin.common.utils.HttpUtils;
import com.lanlalin.indiegame.pixelRun3d.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class BindEmailFragmentTest {
    /**
     * Keeps whatever view model the fragment obtains, so tests can reach its timer and pass it to
     * CountdownTask.
     */
    public static class Page extends BindEmailFragment {
        BindEmailViewModel viewModel;

        @Override
        protected BindEmailViewModel getViewModel() {
            return viewModel = super.getViewModel();
        }
    }

    private Activity activity;
    private Page page;

    @Before
    public void setUp() {
        GameServer server = TestSupport.server();
        synchronized (server) {
            server.users.put(90010L, JsonParser.parseString("{userId:90010,nickName:'Eve',email:''}").getAsJsonObject());
        }
        AccountCenter.newInstance().userId.set(90010L);
        // An empty stored e-mail shows the bind form rather than the unbind state.
        AccountCenter.newInstance().email.set("");
        open();
    }

    private void open() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new Page();
        // commitNow attaches the fragment synchronously, so getView is available as soon as open
        // returns.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
    }

    private View view(int id) {
        return page.getView().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private void assertToast(int id) {
        assertToast(activity.getString(id));
    }

    private void assertToast(String text) {
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyOrBadAddressAndEmptyCodeAreRefused() {
        // Each refusal is checked in turn: no address, an address without "@", then a bind attempt
        // with no code.
        click(R.id.btnSendCode);
        assertToast(R.string.account_email_is_empty);
        type(R.id.etEmail, "eve.example.com");
        click(R.id.btnSendCode);
        assertToast(R.string.bind_email_pattern_error);
        click(R.id.btnBind);
        assertToast(R.string.bind_phone_code_is_empty);
    }

    @Test
    public void codeCountdownBindAndUnbind() {
        TextView send = (TextView) view(R.id.btnSendCode);
        type(R.id.etEmail, "eve@example.com");
        send.performClick();
        // The send button is disabled as soon as it is clicked, before the server answers.
        assertFalse(send.isEnabled());
        assertToast(R.string.bind_phone_code_send_success);
        // Running a fresh CountdownTask by hand stands in for one timer tick. The first run shows
        // "59s", and the 59 runs in the loop bring the total to 60, which ends the countdown.
        CountdownTask task = new CountdownTask(page.viewModel);
        task.run();
        assertEquals("59s", send.getText().toString());
        for (int second = 2; second <= 60; second++) {
            task.run();
        }
        // After the last tick the label changes to the retry text and the button is enabled again.
        assertEquals("重新获取", send.getText().toString());
        assertTrue(send.isEnabled());
        // Once the countdown has ended, the test expects the view model's timer to refuse any new
        // task.
        assertThrows(IllegalStateException.class, () -> page.viewModel.timer.schedule(new CountdownTask(page.viewModel), 1000));

        type(R.id.etCode, "wrong");
        click(R.id.btnBind);
        assertToast(R.string.web_error_code_wrong);
        // Reads the code the server generated for this address, so the bind succeeds only with the
        // value that was actually sent.
        type(R.id.etCode, TestSupport.server().emailCodes.get("eve@example.com"));
        click(R.id.btnBind);
        assertToast(R.string.bind_phone_bind_success);
        assertEquals("eve@example.com", AccountCenter.newInstance().email.get());
        assertTrue(activity.isFinishing());

        // Reopening with the bound address hides the bind form, which leaves the unbind path.
        // Unbinding clears the stored e-mail and finishes the activity again.
        open();
        assertEquals(View.GONE, view(R.id.bindForm).getVisibility());
        click(R.id.btnUnbind);
        assertToast(R.string.bind_phone_unbind_success);
        assertEquals("", AccountCenter.newInstance().email.get());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverErrorReenablesSending() {
        // With the server unreachable, the failure toast must appear and the send button must be
        // enabled again, so the user can retry.
        System.setProperty("server.url", "http://127.0.0.1:1");
        type(R.id.etEmail, "eve@example.org");
        click(R.id.btnSendCode);
        assertToast(HttpUtils.getHttpErrorMsg(activity, -1));
        assertTrue(view(R.id.btnSendCode).isEnabled());
    }
}
