/*
 * A Dialog that sets sticky immersive system UI flags on its window each time it shows, so the
 * navigation bar is hidden.
 */
package com.lanlalin.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A full-screen style dialog: the navigation bar is hidden while it shows.
 */
public class HideNavigationBarDialog extends Dialog {
    /**
     * A public copy of the constructor's context.
     */
    public Context context;

    public HideNavigationBarDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void show() {
        // The flags are set after super.show(), once the window's decor view exists. If getWindow
        // returns null, nothing is hidden.
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }
}
