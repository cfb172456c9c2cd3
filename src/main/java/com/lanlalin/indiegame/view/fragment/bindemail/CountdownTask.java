/*
 * Runs on the timer's thread and changes BindEmailViewModel's countdown and timer fields directly,
 * so the model must set countdown before it schedules this task.
 */
package com.lanlalin.indiegame.view.fragment.bindemail;

import java.util.TimerTask;

/**
 * Counts the verification code's resend wait down once a second. At zero it passes the text that
 * lets the user send again and stops the timer.
 */
class CountdownTask extends TimerTask {
    private final BindEmailViewModel viewModel;

    CountdownTask(BindEmailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        // The decrement comes first, so a countdown of 60 shows 59s on the first tick. When
        // countdown is 1, the next tick reaches 0 and ends the countdown.
        viewModel.countdown--;
        if (viewModel.countdown > 0) {
            viewModel.resetSendCodeText(viewModel.countdown + "s");
        } else {
            viewModel.resetSendCodeText("重新获取");
            // Timer.cancel discards every task scheduled on that timer, so no tick runs past zero.
            viewModel.timer.cancel();
        }
    }
}
