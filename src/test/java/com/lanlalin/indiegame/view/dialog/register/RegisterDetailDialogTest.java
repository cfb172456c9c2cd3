/*
 * Drives the registration detail dialog for a guest and checks each refusal path by its toast. The
 * tests fill in the nickname field and click submit, or call RegisterController and
 * RegisterListener directly with a bare User. Every outcome is observed through the latest toast,
 * and the dialog stays open on failure. The dialog field is replaced by each call to open, and
 * tearDown dismisses whichever instance is current.
 */
package com.lanlalin.indiegame.view.dialog.register;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.EditText;

import com.lanlalin.TestSupport;
import com.lanlalin.center.entity.AccountCenter;
import com.lanlalin.common.utils.HttpUtils;
import com.lanlalin.greendao.entity.User;
import com.lanlalin.indiegame.pixelRun3d.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterDetailDialogTest {
    private Activity activity;
    private RegisterDetailDialog dialog;
    private EditText name;

    @Before
    public void setUp() {
        TestSupport.server();
        // A userId of 0 starts each test as a guest, which is the state the dialog registers from.
        AccountCenter.newInstance().userId.set(0L);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        open();
    }

    @After
    public void tearDown() {
        dialog.dismiss();
    }

    private void open() {
        // The dialog comes from getInstance, and a second open also goes through it, so reopening
        // follows the same path the app uses.
        dialog = RegisterDetailDialog.getInstance(activity);
        dialog.show();
        name = dialog.findViewById(R.id.etNickName);
    }

    private void submit(String nickName) {
        name.setText(nickName);
        dialog.findViewById(R.id.btnSubmit).performClick();
    }

    /**
     * Formats the string resource with the given arguments before waiting, so codes such as 1500
     * can be checked inside the message.
     */
    private void assertToast(int id, Object... args) {
        assertToast(activity.getString(id, args));
    }

    private void assertToast(String text) {
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void randomNameAndGenderRegisterOnceThenTheNameIsTaken() {
        name.setText("ab");
        // The random-name button must replace the typed text, which is why "ab" is put in first
        // and compared afterwards.
        dialog.findViewById(R.id.btnRandomName).performClick();
        String nickName = name.getText().toString();
        assertNotEquals("ab", nickName);
        // Choosing female is what makes the stored sex equal 2 after registration.
        dialog.findViewById(R.id.rbFemale).performClick();
        submit(nickName);
        assertToast(R.string.account_register_success);
        assertFalse(dialog.isShowing());
        AccountCenter account = AccountCenter.newInstance();
        assertEquals(nickName, account.nickName.get());
        assertEquals(2, (int) account.sex.get());
        assertNotEquals(0L, (long) account.userId.get());

        // Submitting the same nickname again must be refused as taken and leave the dialog
        // showing.
        open();
        submit(nickName);
        assertToast(R.string.account_nickname_exist);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void shortOrMissingNicknameAndNoGenderAreRefused() {
        submit("abc");
        assertToast(R.string.account_nickname_less_6);
        User user = new User();
        // Calling the controller with an empty User shows the order of the checks: the missing
        // nickname is reported first, then the missing sex once a name is set.
        RegisterController controller = new RegisterController();
        controller.register(activity, user, dialog);
        assertToast(R.string.account_nick_name_empty);
        user.setNickName("NoGender7");
        controller.register(activity, user, dialog);
        assertToast(R.string.account_sex_empty);
    }

    @Test
    public void refusalsAndServerErrorsKeepTheDialogOpen() {
        RegisterListener listener = new RegisterListener(new RegisterController(), activity, new User(), dialog);
        // Codes 1001 and 102 both map to the same not-exist message. The toast is reset on each
        // pass so the second wait cannot be satisfied by the first toast.
        for (int code : new int[]{1001, 102}) {
            ShadowToast.reset();
            listener.onError(code, "");
            assertToast(R.string.account_not_exist);
        }
        // Any other code is formatted into the generic connection-error message.
        listener.onError(1500, "");
        assertToast(R.string.connect_error_code, 1500);
        // Points the client at port 1 on the loopback address. The test then expects the HTTP
        // error message for code -1, with the dialog still open.
        System.setProperty("server.url", "http://127.0.0.1:1");
        submit("Offline77");
        assertToast(HttpUtils.getHttpErrorMsg(activity, -1));
        assertTrue(dialog.isShowing());
    }
}
