/*
 * Round-trips the signed-in account through persistent storage. A user parsed from JSON is loaded
 * into the shared AccountCenter and saved with putAccountInfo. The observable fields are then
 * wiped, and getAccountInfo must restore every one, including the authentication flag that was set
 * only on the instance. Robolectric with BaseApplication supplies the Android context the store
 * needs.
 */
package com.lanlalin.center.entity;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.lanlalin.common.base.app.BaseApplication;
import com.lanlalin.greendao.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AccountCenterTest {

    @Test
    public void storedAccountComesBack() {
        User user = new Gson().fromJson("{\"userId\":7,\"nickName\":\"BraveFox42\",\"sex\":2,\"email\":\"a@b.cd\"}", User.class);
        AccountCenter.updateAccount(user);
        AccountCenter account = AccountCenter.newInstance();
        // Set after updateAccount but before putAccountInfo, so the saved snapshot includes it.
        account.setAuthentication(1);
        AccountCenter.putAccountInfo();

        // Each field is cleared first so the assertions can pass only if getAccountInfo reads the
        // values back from storage, not from what was left in memory.
        account.userId.set(0L);
        account.nickName.set(null);
        account.email.set(null);
        account.sex.set(0);
        account.authentication.set(0);
        AccountCenter.getAccountInfo();

        assertEquals(7L, (long) account.userId.get());
        assertEquals("BraveFox42", account.nickName.get());
        assertEquals("a@b.cd", account.email.get());
        assertEquals(2, (int) account.sex.get());
        assertEquals(1, (int) account.authentication.get());
    }
}
