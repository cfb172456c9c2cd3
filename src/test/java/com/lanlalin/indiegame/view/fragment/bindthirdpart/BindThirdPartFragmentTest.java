/*
 * Follows the settings dialog to the third-party binding page. It clicks the second menu item,
 * then replays the intent that was started into a real ContainerActivity. The page's title text is
 * then compared with the expected string.
 */
package com.lanlalin.indiegame.view.fragment.bindthirdpart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lanlalin.indiegame.helper.DialogHelper;
import com.lanlalin.indiegame.pixelRun3d.R;
import com.lanlalin.indiegame.view.activity.container.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BindThirdPartFragmentTest {
    @Test
    public void settingsOpenTheBindThirdPartPage() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DialogHelper.getInstance().showSettingDialog(home);
        // Item index 1 of the settings list is the entry that starts the container activity.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Robolectric records started activities without launching them, so the captured intent is
        // used to build the container by hand.
        Activity page = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        // Running the main looper lets any posted fragment work finish before the fragment is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment's root view is itself a TextView that holds the page title.
        TextView text = (TextView) page.getFragmentManager().findFragmentById(R.id.fragmentContainer).getView();
        assertEquals(page.getString(R.string.account_third_part), text.getText().toString());
    }
}
