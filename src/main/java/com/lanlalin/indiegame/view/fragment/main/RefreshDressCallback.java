/*
 * When a dress-refresh message arrives, reapplies the avatar name decorations through
 * MainViewModel.saveDecorations.
 */
package com.lanlalin.indiegame.view.fragment.main;

import com.lanlalin.messager.callback.EmptyCallback;

class RefreshDressCallback implements EmptyCallback {

    final MainViewModel viewModel;

    RefreshDressCallback(MainViewModel mainViewModel) {
        this.viewModel = mainViewModel;
    }

    @Override
    public void onCall() {
        viewModel.saveDecorations();
    }
}
