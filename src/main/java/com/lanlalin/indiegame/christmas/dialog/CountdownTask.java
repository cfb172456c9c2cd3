/*
 * Timer task that, on each tick, takes 1000 off the buy dialog's end time and writes the formatted
 * remainder into its countdown text.
 */
package com.lanlalin.indiegame.christmas.dialog;

import com.lanlalin.common.utils.DateUtils;
import com.lanlalin.indiegame.pixelRun3d.R;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

    CountdownTask(ChristmasBuyDialog dialog) {
        this.dialog = dialog;
    }

    final ChristmasBuyDialog dialog;

    @Override
    public void run() {
        // Once the end time reaches 0 or less, ticks return without changes.
        if (dialog.endTime <= 0) {
            return;
        }
        // e.g. 1000 becomes 0 and the text shows that 0; the next tick stops at the check above.
        dialog.endTime -= 1000;
        dialog.countdownText.set(dialog.context.getString(R.string.christmas_discount_time, DateUtils.DayFormatDuring(dialog.endTime)));
    }
}
