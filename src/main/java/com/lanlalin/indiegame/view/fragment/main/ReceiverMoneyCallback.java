/*
 * When the "receiver.money" message arrives, refreshes user info through the view model's launcher
 * and activity.
 */
package com.lanlalin.indiegame.view.fragment.main;

import com.lanlalin.messager.callback.EmptyCallback;

class ReceiverMoneyCallback implements EmptyCallback {

    final MainViewModel viewModel;

    ReceiverMoneyCallback(MainViewModel mainViewModel) {
        this.viewModel = mainViewModel;
    }

    @Override
    public void onCall() {
        viewModel.mainHelper.refreshUserInfo(viewModel.activity);
    }
}
