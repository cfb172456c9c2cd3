/*
 * Drives the start page. The constructor registers three Messenger tokens and starts
 * CheckUpdateManager's check, whose listeners then reply through those tokens.
 * token.force.download.app leads to downloadApp, token.download.so.resource to downloadSo, and
 * token.copy.resource to copyResources, which unpacks resources with progress through ResUpdater
 * and then hands over to MapResLoader. The observable fields feed the page's binding, and reload
 * opens MainActivity once soUpdateReady is true.
 */
package com.lanlalin.indiegame.view.fragment.checkupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableField;

import com.lanlalin.blockmango.EngineEnv;
import com.lanlalin.common.base.viewmodel.ViewModel;
import com.lanlalin.common.listener.OnViewClickListener;
import com.lanlalin.common.messenger.Messenger;
import com.lanlalin.common.utils.CommonHelper;
import com.lanlalin.game.EngineVersion;
import com.lanlalin.indiegame.entity.AppInfoCenter;
import com.lanlalin.indiegame.entity.ResCheckEntity;
import com.lanlalin.indiegame.pixelRun3d.R;
import com.lanlalin.indiegame.utils.download.FileDownloader;
import com.lanlalin.indiegame.view.activity.main.MainActivity;

import java.io.File;

import app.resources.MapResLoader;
import app.resources.ResUpdater;

/**
 * The start page: checks for updates, downloads the app or the engine library when asked, unpacks
 * the bundled resources with progress and then opens the home screen.
 */
public class CheckUpdateViewModel extends ViewModel {
    public final Context context;
    public final ObservableField<String> statusText = new ObservableField<>("");
    public final ObservableField<String> progressText = new ObservableField<>("");
    public final ObservableField<Integer> totalSize = new ObservableField<>(0);
    public final ObservableField<Integer> currentSize = new ObservableField<>(0);
    /**
     * URL of the app package being downloaded, stored by downloadApp.
     */
    public String downloadUrl;
    /**
     * Gate for reload: while it is false, reload does nothing.
     */
    public boolean soUpdateReady;
    private final CheckUpdateFragment fragment;
    private final CheckUpdateManager manager = new CheckUpdateManager();

    public CheckUpdateViewModel(Activity activity, CheckUpdateFragment fragment) {
        this.context = activity;
        this.fragment = fragment;
        statusText.set(activity.getString(R.string.start_checking_update));
        // The tokens are registered before the check starts, so messages sent by the check's
        // listeners have a receiver. onDestroy removes all three.
        Messenger.getDefault().register(this, "token.copy.resource", this::copyResources);
        Messenger.getDefault().register(this, "token.download.so.resource", ResCheckEntity.class, this::downloadSo);
        Messenger.getDefault().register(this, "token.force.download.app", String.class, this::downloadApp);
        // The same action is passed as checkUpdate's third and fifth arguments, and the callback
        // between them refreshes the engine status.
        OnViewClickListener update = this::requestAppDownload;
        manager.checkUpdate(context, statusText, update, () -> manager.refreshSoStatus(context, statusText), update);
    }

    private void requestAppDownload() {
        // Reads the latest version that LatestVersionListener stored in AppInfoCenter and takes
        // the download entry keyed pixelRun3d.
        String url = AppInfoCenter.newInstance().getLatestVersion().getDownInfoMap().get("pixelRun3d").getUrl();
        // The URL is sent to this model's own token, so downloadApp runs through Messenger rather
        // than through a direct call.
        Messenger.getDefault().send(url, "token.force.download.app");
    }

    private void copyResources() {
        statusText.set(context.getString(R.string.start_loading_resources));
        // The resource root follows the active engine version.
        String root = EngineVersion.isV2 ? EngineEnv.v2().getResRootPath() : EngineEnv.v1().getResRootPath();
        new ResUpdater(context, root, new ResUpdater.UpdateCallback() {
            @Override
            public void onProgress(int copiedCount, int totalCount, int status) {
                totalSize.set(totalCount);
                currentSize.set(copiedCount);
                // Integer percent with a guard for a zero total. For example, 37 of 120 gives
                // 3700/120 = 30%, and a total of 0 shows 0%.
                progressText.set((totalCount > 0 ? copiedCount * 100 / totalCount : 0) + "%");
            }

            @Override
            public void onReady() {
                // Map resources load only after the general copy reports ready, and
                // ResourceUpdateCallback receives this model so the flow can continue.
                new MapResLoader(context, EngineEnv.v2().getMapRootPath(), new ResourceUpdateCallback(CheckUpdateViewModel.this));
            }

            @Override
            public void onLowMemory() {
                statusText.set(context.getString(R.string.start_low_memory));
            }
        });
    }

    private void downloadSo(ResCheckEntity resCheckEntity) {
        // The one URL gives both the download source and the file name in the download folder.
        FileDownloader.download(resCheckEntity.getUrl(), target(resCheckEntity.getUrl()), new SoUpdateDownloadListener(this));
    }

    private void downloadApp(String url) {
        downloadUrl = url;
        statusText.set(context.getString(R.string.start_downloading));
        FileDownloader.download(url, target(url), new ApkDownloadListener(this));
    }

    private File target(String url) {
        // The file name runs from the last "/" onward, leading slash included, and File joins it
        // under the download folder, so ".../pkg/app.apk" becomes "<folder>/app.apk". A URL with
        // no "/" makes substring(-1) throw.
        return new File(CommonHelper.getApkOrSoDownloadPath(context), url.substring(url.lastIndexOf("/")));
    }

    /**
     * Opens the home screen once the resources are ready and closes the start page; does nothing
     * once the page has been left.
     */
    public void reload() {
        Activity activity = fragment.getActivity();
        // The activity may be gone or finishing when a download or copy callback arrives. In that
        // case no home screen is started and nothing is finished.
        if (soUpdateReady && activity != null && !activity.isFinishing()) {
            context.startActivity(new Intent(context, MainActivity.class));
            activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every registration of this model, so later messages no longer reach a destroyed
        // page.
        Messenger.getDefault().unregister(this);
    }
}
