/*
 * Replaces a RadioGroup's checked-change listener with one that wraps the new checked id and
 * executes the command.
 */
package com.lanlalin.common.binding.adapter;

import android.widget.RadioGroup;

import com.lanlalin.common.command.ReplyCommand;

/**
 * Binds a RadioGroup's checked button to a command.
 */
public class RadioGroupBindingAdapters {

    public static void onCheckedChangedCommand(RadioGroup radioGroup, final ReplyCommand<CheckedDataWrapper> command) {
        // This sets the listener rather than adding one, so any earlier listener is dropped. The
        // command is called without a null check, and a cleared group passes -1.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> command.execute(new CheckedDataWrapper(checkedId)));
    }

    public static class CheckedDataWrapper {
        private final int checkedId;

        public CheckedDataWrapper(int checkedId) {
            this.checkedId = checkedId;
        }

        public int getCheckedId() {
            return checkedId;
        }
    }
}
