/*
 * Holds reply commands for cancel, confirm, nickname input and password input on a dialog whose
 * protected constructor passes the base class a null context.
 */
package com.lanlalin.indiegame.view.dialog.confirm;

import com.lanlalin.common.command.ReplyCommand;
import com.lanlalin.common.dialog.HideNavigationBarDialog;

public class ConfirmDialog extends HideNavigationBarDialog {
    protected ConfirmDialog() {
        super(null);
    }

    public ReplyCommand cancelCommand;
    public ReplyCommand confirmCommand;
    public ReplyCommand<String> nickNameCommand;
    public ReplyCommand<String> passwordCommand;
}
