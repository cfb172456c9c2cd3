/*
 * When a purchase succeeds, it broadcasts "token.refresh.money", which MainViewModel answers by
 * refreshing user info.
 */
package com.lanlalin.indiegame.view.fragment.main;

import com.lanlalin.common.messenger.Messenger;
import com.lanlalin.messager.callback.EmptyCallback;

class BuyActionCallback implements EmptyCallback {

    final MainViewModel viewModel;

    BuyActionCallback(MainViewModel mainViewModel) {
        this.viewModel = mainViewModel;
    }

    @Override
    public void onCall() {
        Messenger.getDefault().sendNoMsg("token.refresh.money");
    }
}
