/*
 * Holds bindable state for an authentication dialog: two observable text fields, and reply
 * commands for cancel, confirm and close, for nickname and password edits, and for the account
 * actions.
 */
package com.lanlalin.indiegame.view.dialog.authentication;

import android.databinding.ObservableField;

import com.lanlalin.common.command.ReplyCommand;
import com.lanlalin.common.dialog.HideNavigationBarDialog;

public class AuthenticationDialog extends HideNavigationBarDialog {

    /**
     * Protected, so only subclasses or this package can build it; it hands the base dialog a null
     * context.
     */
    protected AuthenticationDialog() {
        super(null);

    }

    public ObservableField<String> title;
    public ObservableField<String> message;

    public ReplyCommand cancelCommand;
    public ReplyCommand confirmCommand;
    public ReplyCommand closeCommand;

    public ReplyCommand<String> nickNameChangeCommand;
    public ReplyCommand<String> passwordChangeCommand;

    public ReplyCommand loginCommand;
    public ReplyCommand registerCommand;
    public ReplyCommand wechatCommand;
    public ReplyCommand visitorCommand;
}
