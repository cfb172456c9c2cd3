/*
 * Receives the MapResLoader result. When resources are ready, it sets soUpdateReady on the view
 * model and calls reload; under low memory it only shows a warning status.
 */
package com.lanlalin.indiegame.view.fragment.checkupdate;

import com.lanlalin.indiegame.pixelRun3d.R;

import app.resources.MapResLoader;

class ResourceUpdateCallback implements MapResLoader.MapLoadCallback {
    final CheckUpdateViewModel viewModel;

    ResourceUpdateCallback(CheckUpdateViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onReady() {
        viewModel.soUpdateReady = true;
        viewModel.reload();
    }

    @Override
    public void onLowMemory() {
        viewModel.statusText.set(viewModel.context.getString(R.string.start_low_memory));
    }
}
