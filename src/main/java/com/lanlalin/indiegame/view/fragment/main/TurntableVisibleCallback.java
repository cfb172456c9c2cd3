/*
 * Spends one stored turntable use after a turntable ad, only when turntableSuccess is set, and
 * clears the flag on every call.
 */
package com.lanlalin.indiegame.view.fragment.main;

import com.lanlalin.common.utils.SharedUtils;
import com.lanlalin.messager.callback.EmptyCallback;

class TurntableVisibleCallback implements EmptyCallback {

    final MainViewModel viewModel;

    TurntableVisibleCallback(MainViewModel mainViewModel) {
        this.viewModel = mainViewModel;
    }

    @Override
    public void onCall() {
        int remainCount = SharedUtils.getInt(viewModel.activity, "turntable.remain.count");
        // Example: stored 2 with success saves and shows 1; stored 0 changes no count.
        if (viewModel.turntableSuccess.get() && remainCount > 0) {
            SharedUtils.putInt(viewModel.activity, "turntable.remain.count", remainCount - 1);
            viewModel.turntableCount.set(remainCount - 1);
        }
        viewModel.turntableSuccess.set(false);
    }
}
