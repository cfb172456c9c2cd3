/*
 * When the recharge-page message arrives, records the "enter_recharge_page_game" analytics event
 * against the view model's activity and changes no state.
 */
package com.lanlalin.indiegame.view.fragment.main;

import com.lanlalin.common.interfaces.ReportDataAdapter;
import com.lanlalin.messager.callback.EmptyCallback;

class RechargePageCallback implements EmptyCallback {

    final MainViewModel viewModel;

    RechargePageCallback(MainViewModel mainViewModel) {
        this.viewModel = mainViewModel;
    }

    @Override
    public void onCall() {
        ReportDataAdapter.onEvent(viewModel.activity, "enter_recharge_page_game");
    }
}
