/*
 * download posts onStart, then runs the transfer on a new thread named download. Every listener
 * call goes through one main-thread Handler, so the listener hears them in the order they were
 * posted.
 */
package com.lanlalin.indiegame.utils.download;

import android.os.Handler;
import android.os.Looper;

import com.lanlalin.indiegame.entity.DownloadProgress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL into a file on its own thread and reports to the listener on the main thread,
 * once per percent of progress. A failed download leaves no file behind.
 */
public class FileDownloader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void download(String url, File target, DownloadListener listener) {
        MAIN.post(listener::onStart);
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // getResponseCode connects and reads the status; on anything but 200 the method
                // returns before a file is opened, so nothing is written and onFailed is reported.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    connection.disconnect();
                    MAIN.post(listener::onFailed);
                    return;
                }
                // This is -1 when the server sends no length; DownloadProgress then stays 0, so
                // onProgress is posted once.
                long total = connection.getContentLengthLong();
                target.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    long current = 0;
                    // Starting at -1 makes the first chunk always report, even at 0 percent.
                    int percent = -1;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        current += read;
                        // A new object per chunk, because the posted lambda reads it later on the
                        // main thread.
                        DownloadProgress progress = new DownloadProgress(total, current);
                        if (progress.getProgress() != percent) {
                            percent = progress.getProgress();
                            MAIN.post(() -> listener.onProgress(progress));
                        }
                    }
                }
                // Posted after the streams close, so the file is complete when onSuccess runs.
                MAIN.post(listener::onSuccess);
            } catch (IOException e) {
                // Any I/O failure, including a failed mkdirs that makes FileOutputStream throw,
                // deletes the partial file before onError.
                target.delete();
                MAIN.post(listener::onError);
            }
        }, "download").start();
    }
}
