/*
 * Alert dialog whose positive button, labelled with the retry string, calls DoMainInit on the
 * activity. setText sets the message and returns the dialog so calls can be chained.
 */
package com.lanlalin.blockmango;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lanlalin.game.R;

/**
 * Tells that the game could not start; its Retry button runs the activity's start again.
 */
public class GameFailedDialog extends AlertDialog {

    public GameFailedDialog(EchoesActivity activity) {
        super(activity);
        setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.retry), (dialog, which) -> activity.DoMainInit());
    }

    public GameFailedDialog setText(String text) {
        setMessage(text);
        return this;
    }
}
