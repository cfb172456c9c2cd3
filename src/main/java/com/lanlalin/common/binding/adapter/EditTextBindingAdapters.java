/*
 * Registers one TextWatcher on an EditText that forwards every text change to up to two commands.
 * One command gets the whole new text as a String, and the other gets a TextChangeDataWrapper with
 * the change's position and lengths. Either command may be null, and it is then skipped.
 */
package com.lanlalin.common.binding.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lanlalin.common.command.ReplyCommand;

/**
 * Binds an EditText's text changes to commands: the new text, or the change with its position.
 */
public class EditTextBindingAdapters {

    /**
     * Each call adds another watcher, so calling it twice on the same EditText makes every change
     * run each command twice.
     */
    public static void addTextChangedListener(EditText editText, final ReplyCommand<String> textChanged,
                                              final ReplyCommand<TextChangeDataWrapper> textChangedWithData) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Both commands run here, after the text has changed but before afterTextChanged.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textChanged != null) {
                    textChanged.execute(s.toString());
                }
                if (textChangedWithData != null) {
                    textChangedWithData.execute(new TextChangeDataWrapper(s, start, before, count));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Holds the raw onTextChanged values: in s, count characters starting at start replaced before
     * old ones. For example, typing one letter at position 3 gives start 3, before 0 and count 1.
     */
    public static class TextChangeDataWrapper {
        public final CharSequence s;
        public final int start;
        public final int before;
        public final int count;

        public TextChangeDataWrapper(CharSequence s, int start, int before, int count) {
            this.s = s;
            this.start = start;
            this.before = before;
            this.count = count;
        }
    }
}
