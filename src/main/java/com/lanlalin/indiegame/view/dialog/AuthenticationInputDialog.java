/*
 * Builds a two-field form in its constructor. Each submit tap packs the trimmed name and ID number
 * into a new AuthenticationEntity and passes it to a new AuthenticationHelper, along with the
 * dialog itself.
 */
package com.lanlalin.indiegame.view.dialog;

import android.content.Context;
import android.widget.EditText;

import com.lanlalin.common.dialog.HideNavigationBarDialog;
import com.lanlalin.indiegame.entity.AuthenticationEntity;
import com.lanlalin.indiegame.pixelRun3d.R;
import com.lanlalin.indiegame.view.dialog.authentication.AuthenticationHelper;

/**
 * Real-name authentication form: the real name and ID number go to the server through
 * AuthenticationHelper, whose reply closes this dialog on success.
 */
public class AuthenticationInputDialog extends HideNavigationBarDialog {

    public AuthenticationInputDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_authentication_input);
        EditText realName = findViewById(R.id.etRealName);
        EditText idCard = findViewById(R.id.etIdCard);
        // Nothing here checks for empty fields, so blank input is sent as empty strings, and every
        // tap sends a fresh request.
        findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            AuthenticationEntity entity = new AuthenticationEntity();
            // trim strips spaces around the input, so "  Li  " is sent as "Li".
            entity.setRealName(realName.getText().toString().trim());
            entity.setIdCard(idCard.getText().toString().trim());
            new AuthenticationHelper().submitAuthentication(context, entity, this);
        });
    }
}
