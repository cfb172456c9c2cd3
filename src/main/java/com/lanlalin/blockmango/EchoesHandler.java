/*
 * msg.obj must hold a DialogMessage for what 1 and an EditBoxMessage for what 2, or the cast
 * fails; what 4 uses no payload. Because the looper is the main one, dialogs are built on the UI
 * thread wherever the message was sent from. Other what values are ignored.
 */
package com.lanlalin.blockmango;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.widget.EditText;

/**
 * The engine's requests on the main thread: 1 shows a dialog, 2 an edit box whose text goes back
 * to the engine, 4 (the game's resources are ready) starts the game in the engine.
 */
public class EchoesHandler extends Handler {
    private final EchoesActivity activity;

    public EchoesHandler(EchoesActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    public static class CopyComplete {
    }

    public static class DialogMessage {
        final String title;
        final String content;

        public DialogMessage(String title, String content) {
            this.title = title;
            this.content = content;
        }
    }

    public static class EditBoxMessage {
        final String title;
        final String content;
        final int maxLength;

        public EditBoxMessage(String title, String content, int inputMode, int inputFlag, int returnType, int maxLength) {
            this.title = title;
            this.content = content;
            this.maxLength = maxLength;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                DialogMessage dialog = (DialogMessage) msg.obj;
                // The OK button has no listener, so it only dismisses the dialog.
                new AlertDialog.Builder(activity).setTitle(dialog.title).setMessage(dialog.content)
                        .setPositiveButton(android.R.string.ok, null).show();
                break;
            case 2:
                EditBoxMessage box = (EditBoxMessage) msg.obj;
                EditText edit = new EditText(activity);
                // A maxLength of 0 or less means no limit. The filter applies to setText too, so
                // with maxLength 5 a content of "abcdefg" shows as "abcde".
                if (box.maxLength > 0) {
                    edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(box.maxLength)});
                }
                edit.setText(box.content);
                new AlertDialog.Builder(activity).setTitle(box.title).setView(edit)
                        .setPositiveButton(android.R.string.ok, (d, which) -> activity.mGLSurfaceView.onEditBoxText(edit.getText().toString()))
                        .show();
                break;
            case 4:
                // Needs the activity's surface to exist; the game id is read when the message
                // arrives.
                activity.mGLSurfaceView.startGame(activity.mGameId);
                break;
        }
    }
}
