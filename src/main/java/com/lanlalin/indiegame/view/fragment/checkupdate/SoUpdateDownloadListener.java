/*
 * Mirrors the SO resource download in CheckUpdateViewModel's progress fields. On completion it
 * offers a restart: the confirm button relaunches the app's launch activity in a new task and
 * kills the current process.
 */
package com.lanlalin.indiegame.view.fragment.checkupdate;

import android.content.Intent;
import android.os.Process;

import com.lanlalin.indiegame.entity.DownloadProgress;
import com.lanlalin.indiegame.pixelRun3d.R;
import com.lanlalin.indiegame.helper.DialogHelper;
import com.lanlalin.indiegame.utils.download.DownloadListener;

class SoUpdateDownloadListener implements DownloadListener {
    final CheckUpdateViewModel viewModel;

    SoUpdateDownloadListener(CheckUpdateViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onProgress(DownloadProgress downloadProgress) {
        viewModel.totalSize.set((int) downloadProgress.getTotalSize());
        viewModel.currentSize.set((int) downloadProgress.getCurrentSize());
        viewModel.progressText.set(downloadProgress.getProgress() + "%");
    }

    @Override
    public void onFailed() {
        // Failure and error share one status text, and the progress fields keep their last values.
        viewModel.statusText.set(viewModel.context.getString(R.string.checking_so_update_fail));
    }

    @Override
    public void onSuccess() {
        viewModel.totalSize.set(100);
        viewModel.currentSize.set(100);
        viewModel.progressText.set("100%");
        // Nothing restarts until the user confirms this dialog.
        DialogHelper.getInstance().showConfirmDialog(viewModel.context, viewModel.context.getString(R.string.checking_so_update_success), null, viewModel.context.getString(R.string.restart), () -> {
            Intent intent = viewModel.context.getPackageManager().getLaunchIntentForPackage(viewModel.context.getPackageName());
            // If the package has no launch intent, the button does nothing and the process stays
            // alive.
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                viewModel.context.startActivity(intent);
                // The kill comes after startActivity, so the launch request is made before this
                // process ends.
                Process.killProcess(Process.myPid());
            }
        });
    }

    @Override
    public void onError() {
        viewModel.statusText.set(viewModel.context.getString(R.string.checking_so_update_fail));
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }
}
