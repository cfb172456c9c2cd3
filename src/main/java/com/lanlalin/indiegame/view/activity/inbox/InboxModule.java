/*
 * Fetches the user's mail list from the server and uses it in two ways. checkNewMail reduces the
 * list to one unread flag that it sends through Messenger. showMail joins every mail into one
 * dialog text, then posts /mail/read, and only a successful post sends the flag as false. Both go
 * through loadMail, and a failure on any request is only logged.
 */
package com.lanlalin.indiegame.view.activity.inbox;

import android.app.Activity;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.lanlalin.common.base.web.OnResponseListener;
import com.lanlalin.common.base.web.WebRequest;
import com.lanlalin.common.messenger.Messenger;
import com.lanlalin.indiegame.christmas.dialog.ChristmasOneButtonDialog;
import com.lanlalin.indiegame.pixelRun3d.R;

import java.util.List;

/**
 * The user's mail (GET /mail/list). Whether any is unread is announced with
 * "token.is.has.new.email".
 */
public class InboxModule {

    /**
     * One entry of the /mail/list reply, parsed into the List type that loadMail builds.
     */
    static class Mail {
        String title;
        String content;
        boolean read;
    }

    /**
     * Shared base for all three requests. Errors and HTTP failures are logged under the
     * InboxModule tag and go no further, so no dialog or flag follows a failure.
     */
    private abstract static class MailListener<T> extends OnResponseListener<T> {
        @Override
        public void onError(int code, String message) {
            Log.e("InboxModule", message);
        }

        @Override
        public void onServerError(int httpCode) {
            Log.e("InboxModule", String.valueOf(httpCode));
        }
    }

    private void loadMail(MailListener<List<Mail>> listener) {
        // The anonymous TypeToken subclass keeps the generic List<Mail> type at run time, which a
        // plain List.class could not do.
        WebRequest.get("/mail/list", null, new TypeToken<List<Mail>>() {}.getType(), listener);
    }

    public void checkNewMail(Activity activity) {
        loadMail(new MailListener<List<Mail>>() {
            @Override
            public void onSuccess(List<Mail> mails) {
                boolean unread = false;
                for (Mail mail : mails) {
                    // OR-ing every entry means one unread mail makes the flag true, and an empty
                    // list leaves it false. For example, read flags true, false, true give true.
                    unread |= !mail.read;
                }
                Messenger.getDefault().send(unread, "token.is.has.new.email");
            }
        });
    }

    /**
     * Shows every mail in one dialog, then marks them all read on the server.
     */
    public void showMail(Activity activity) {
        loadMail(new MailListener<List<Mail>>() {
            @Override
            public void onSuccess(List<Mail> mails) {
                StringBuilder text = new StringBuilder();
                for (Mail mail : mails) {
                    // Each mail adds its title and content on separate lines, and trim later drops
                    // the final newline. Two mails give "A\nhi\nB\nyo".
                    text.append(mail.title).append('\n').append(mail.content).append('\n');
                }
                // An empty list shows the no-mail string instead of the empty builder text.
                new ChristmasOneButtonDialog(activity, mails.isEmpty() ? activity.getString(R.string.home_no_mail) : text.toString().trim(), null).show();
                // The read call goes out as soon as the dialog is shown, not when it is closed,
                // and it goes out even when the list was empty.
                WebRequest.post("/mail/read", null, Object.class, new MailListener<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // Only a successful post clears the unread flag. A failed post leaves the
                        // last value that was sent.
                        Messenger.getDefault().send(false, "token.is.has.new.email");
                    }
                });
            }
        });
    }
}
