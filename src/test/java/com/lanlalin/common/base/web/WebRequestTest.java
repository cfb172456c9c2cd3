/*
 * Runs RegisterController's register request against the local test server from
 * TestSupport.server() and judges each outcome only by the text of the latest toast. A success
 * stores the nickname in AccountCenter. Registering the same nickname twice gives the
 * nickname-exists message. Pointing server.url at an unreachable address must give the message
 * HttpUtils maps to code -1.
 */
package com.lanlalin.common.base.web;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;

import com.lanlalin.TestSupport;
import com.lanlalin.center.entity.AccountCenter;
import com.lanlalin.common.utils.HttpUtils;
import com.lanlalin.greendao.entity.User;
import com.lanlalin.indiegame.pixelRun3d.R;
import com.lanlalin.indiegame.view.dialog.register.RegisterController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebRequestTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TestSupport.server();
    }

    /**
     * Polls instead of asserting once, because the toast appears only after the asynchronous
     * request finishes; a different toast just keeps the wait going until TestSupport.waitFor
     * gives up.
     */
    private void registerAndExpectToast(String nickName, String toast) {
        User user = new User();
        user.setNickName(nickName);
        user.setSex(2);
        new RegisterController().register(context, user, new Dialog(context));
        TestSupport.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void successStoresTheAccount() {
        registerAndExpectToast("WebRunner", context.getString(R.string.account_register_success));
        assertEquals("WebRunner", AccountCenter.newInstance().nickName.get());
    }

    @Test
    public void errorCodeShowsItsMessage() {
        // The first registration must succeed so that the second one, with the same name, hits the
        // server's duplicate-nickname error.
        registerAndExpectToast("WebTaken", context.getString(R.string.account_register_success));
        registerAndExpectToast("WebTaken", context.getString(R.string.account_nickname_exist));
    }

    @Test
    public void unreachableServerIsAServerError() {
        // The property is set process-wide and is not restored after this test.
        System.setProperty("server.url", "http://127.0.0.1:1");
        registerAndExpectToast("WebNowhere", HttpUtils.getHttpErrorMsg(context, -1));
    }
}
