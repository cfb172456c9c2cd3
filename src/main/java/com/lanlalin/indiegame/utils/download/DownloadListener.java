/*
 * FileDownloader makes all these calls on the main thread: onStart first, then onProgress per
 * percent change, then one of onSuccess, onFailed or onError.
 */
package com.lanlalin.indiegame.utils.download;

import com.lanlalin.indiegame.entity.DownloadProgress;

/**
 * Hears a download on the main thread: onFailed when the server refuses the file, onError when
 * the transfer breaks.
 */
public interface DownloadListener {
    void onStart();

    void onProgress(DownloadProgress downloadProgress);

    void onPause();

    void onSuccess();

    void onFailed();

    void onError();
}
