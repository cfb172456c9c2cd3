/*
 * Starts ContainerActivity with three extras: the fragment's class name as a string, the optional
 * argument Bundle (null is allowed, as DialogHelper passes), and the page title. No new-task flag
 * is added, since the caller is always an Activity.
 */
package com.lanlalin.indiegame.helper;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.lanlalin.indiegame.view.activity.container.ContainerActivity;

/**
 * Opens a page: ContainerActivity hosts the named fragment under the given title.
 */
public class FragmentRouter {

    public static void open(Activity activity, Class<? extends Fragment> fragment, Bundle args, String title) {
        activity.startActivity(new Intent(activity, ContainerActivity.class)
                .putExtra(ContainerActivity.FRAGMENT, fragment.getName())
                .putExtra(ContainerActivity.ARGS, args)
                .putExtra(ContainerActivity.TITLE, title));
    }
}
