/*
 * Mirrors an APK download in CheckUpdateViewModel's progress fields and, when it completes, opens
 * the downloaded file with an ACTION_VIEW intent for the APK MIME type. Failure and error set the
 * same status text; start and pause do nothing.
 */
package com.lanlalin.indiegame.view.fragment.checkupdate;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.lanlalin.common.utils.CommonHelper;
import com.lanlalin.indiegame.entity.DownloadProgress;
import com.lanlalin.indiegame.pixelRun3d.R;
import com.lanlalin.indiegame.utils.download.DownloadListener;

import java.io.File;

class ApkDownloadListener implements DownloadListener {
    final CheckUpdateViewModel viewModel;

    ApkDownloadListener(CheckUpdateViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onProgress(DownloadProgress downloadProgress) {
        // The long sizes are narrowed to int, so they keep their value only up to
        // Integer.MAX_VALUE.
        viewModel.totalSize.set((int) downloadProgress.getTotalSize());
        viewModel.currentSize.set((int) downloadProgress.getCurrentSize());
        viewModel.progressText.set(downloadProgress.getProgress() + "%");
    }

    @Override
    public void onFailed() {
        viewModel.statusText.set(viewModel.context.getString(R.string.checking_so_update_fail));
    }

    @Override
    public void onSuccess() {
        viewModel.totalSize.set(100);
        viewModel.currentSize.set(100);
        viewModel.progressText.set("100%");
        // The child name is downloadUrl from its last '/' onward, slash included:
        // .../files/game.apk gives /game.apk under the download directory. downloadUrl must
        // contain a '/'.
        File sourceFile = new File(CommonHelper.getApkOrSoDownloadPath(viewModel.context), viewModel.downloadUrl.substring(viewModel.downloadUrl.lastIndexOf("/")));
        // If the file is missing, nothing is launched and the status text stays as it is.
        if (sourceFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(
                        viewModel.context,
                        "com.lanlalin.indiegame.pixelRun3d.fileProvider",
                        sourceFile);

                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                uri = Uri.parse("file://" + sourceFile.getPath());
            }

            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            viewModel.context.startActivity(intent);
        }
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
