/*
 * Puts CheckUpdateFragment straight into the window's content view, with no layout of its own.
 */
package com.lanlalin.indiegame.view.activity.start;

import android.app.Activity;
import android.os.Bundle;

import com.lanlalin.indiegame.view.fragment.checkupdate.CheckUpdateFragment;

/**
 * The launcher: shows the update check page, which opens the home screen when resources are ready.
 */
public class StartActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh start adds the fragment. After recreation the fragment manager restores it,
        // and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, new CheckUpdateFragment())
                    .commit();
        }
    }
}
