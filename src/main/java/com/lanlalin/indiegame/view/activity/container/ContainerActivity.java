/*
 * Opens a fragment chosen by class name inside a page with a title bar. The starting intent
 * carries three extras: the fragment's class name, its argument bundle and the title string.
 */
package com.lanlalin.indiegame.view.activity.container;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.widget.TextView;

import com.lanlalin.indiegame.pixelRun3d.R;

/**
 * Hosts the page that FragmentRouter names, with its title above it.
 */
public class ContainerActivity extends Activity {
    /**
     * Intent extra keys. FRAGMENT holds the fragment's fully qualified class name, ARGS the Bundle
     * passed to it, and TITLE the text for tvTitle.
     */
    public static final String FRAGMENT = "fragment";
    public static final String ARGS = "args";
    public static final String TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra(TITLE));
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            // Fragment.instantiate builds the class named by the FRAGMENT extra and sets the ARGS
            // bundle as its arguments. A missing or unknown class name makes it throw.
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(FRAGMENT), getIntent().getBundleExtra(ARGS));
            getFragmentManager().beginTransaction().add(R.id.fragmentContainer, fragment).commit();
        }
    }
}
