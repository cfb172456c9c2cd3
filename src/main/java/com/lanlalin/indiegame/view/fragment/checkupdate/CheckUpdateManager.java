/*
 * Runs the app-version check and then the SO resource check; each path ends in either an update
 * dialog or the token.copy.resource message. checkUpdate uses the LatestVersion cached in
 * AppInfoCenter, or fetches one through LatestVersionListener. handleLatestVersion then picks a
 * dialog from the pixelRun3d entry's status and from isForceUpdate. When no update is offered,
 * notifyCopyResource makes sure an AppConfig is cached first. checkSoUpdate and downloadSoResource
 * either post a download message for the ResCheckEntity or go straight to the copy, and progress
 * text travels through the statusText field passed along.
 */
package com.lanlalin.indiegame.view.fragment.checkupdate;

import android.content.Context;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.util.Log;

import com.lanlalin.common.interfaces.ReportDataAdapter;
import com.lanlalin.common.listener.OnViewClickListener;
import com.lanlalin.common.messenger.Messenger;
import com.lanlalin.common.utils.NetworkUtil;
import com.lanlalin.indiegame.entity.AppConfig;
import com.lanlalin.indiegame.entity.AppInfoCenter;
import com.lanlalin.indiegame.entity.DownInfo;
import com.lanlalin.indiegame.entity.LatestVersion;
import com.lanlalin.indiegame.entity.ResCheckEntity;
import com.lanlalin.indiegame.interfaces.CheckUpdateCallback;
import com.lanlalin.indiegame.pixelRun3d.R;
import com.lanlalin.indiegame.helper.DialogHelper;
import com.lanlalin.indiegame.utils.UrlOpener;
import com.lanlalin.indiegame.view.activity.start.ResCheckLoader;
import com.lanlalin.indiegame.web.AccountApi;
import com.lanlalin.indiegame.web.VersionApi;

public class CheckUpdateManager {

    /**
     * Shows a dialog titled by resId whose retry button runs listener.
     */
    void showRetryDialog(Context context, int resId, OnViewClickListener listener) {
        DialogHelper.getInstance().showDialog(context,
                context.getString(resId), null, null,
                context.getString(R.string.retry),
                listener, null);
    }

    void checkSoUpdate(Context context, AppConfig appConfig, ObservableField<String> statusText) {
        // When SO updates are switched off in the config, the copy is signalled at once without
        // any resource check.
        if (appConfig.isOpenUpdateSO()) {
            // A ResCheckEntity already cached in AppInfoCenter is reused; otherwise ResCheckLoader
            // fetches one and ResCheckListener takes over.
            if (AppInfoCenter.newInstance().getResCheckEntity() != null) {
                downloadSoResource(context, AppInfoCenter.newInstance().getResCheckEntity(), statusText);
            } else {
                fetchResCheckEntity(context, statusText);
            }
        } else {
            Messenger.getDefault().sendNoMsg("token.copy.resource");
        }
    }

    void downloadSoResource(Context context, ResCheckEntity resCheckEntity,
                                    ObservableField<String> statusText) {
        //需要更新so,do下载
        if (AppInfoCenter.newInstance().getResCheckEntity() != null && AppInfoCenter.newInstance().getResCheckEntity().isUpdate()) {
            statusText.set(context.getString(R.string.checking_so_update));
            Messenger.getDefault().send(resCheckEntity, "token.download.so.resource");

        } else {
            Messenger.getDefault().sendNoMsg("token.copy.resource");
        }
    }

    private void handleDownloadInfo(ObservableField<String> statusText, DownInfo downInfo, Context context,
                                    OnViewClickListener updateListener, OnViewClickListener indieUpdateListener,
                                    CheckUpdateCallback updateCallback) {
        // currentVersionCode is fixed at 183 here and in handleLatestVersion, and every comparison
        // below uses that value.
        int currentVersionCode = 183;
        // Example: a newVersionCode of 190 gives 183 < 190, so a dialog is shown. At 183 or below,
        // the flow moves on to notifyCopyResource.
        if (currentVersionCode < downInfo.getNewVersionCode()) {
            ReportDataAdapter.onEvent(context, "update_win_time");
            //当前版本小于最新版本,显示更新弹窗
            if (isForceUpdate(context, currentVersionCode, downInfo)) {
                DialogHelper.getInstance().showOneButtonDialog(context,
                        context.getString(R.string.check_update), null,
                        context.getString(R.string.check_update_force),
                        updateListener);
            } else {
                DialogHelper.getInstance().showDialog(context,
                        context.getString(R.string.check_update), null, null, null,
                        indieUpdateListener, updateCallback);
            }
        } else {
            notifyCopyResource(statusText, context);
        }
    }

    void handleLatestVersion(ObservableField<String> statusText, LatestVersion latestVersion,
                                     Context context, OnViewClickListener updateListener,
                                     OnViewClickListener indieUpdateListener, CheckUpdateCallback updateCallback) {
        // Only the pixelRun3d entry is read. A missing entry, or a status other than 0, 1 or 2,
        // goes to notifyCopyResource.
        DownInfo downInfo = latestVersion.getDownInfoMap().get("pixelRun3d");
        if (downInfo != null) {
            int currentVersionCode = 183;
            int downInfoStatus = downInfo.getStatus();
            // Status 0 delegates to handleDownloadInfo, which checks for a newer version before
            // applying the force rule.
            if (downInfoStatus == 0) {
                handleDownloadInfo(statusText, downInfo, context,
                        updateListener, indieUpdateListener, updateCallback);
            } else if (downInfoStatus == 1) {
                // For statuses 1 and 2 the force rule is checked before the version comparison, so
                // a forced dialog can appear even when newVersionCode is not above 183.
                if (isForceUpdate(context, currentVersionCode, downInfo)) {
                    DialogHelper.getInstance().showOneButtonDialog(context,
                            context.getString(R.string.check_update), null,
                            context.getString(R.string.check_update_force),
                            () -> openDownloadUrl(downInfo, context));
                } else if (currentVersionCode < downInfo.getNewVersionCode()) {
                    // The optional dialog opens the download URL and then refreshes the SO status;
                    // updateCallback is passed as its second callback.
                    DialogHelper.getInstance().showDialog(context,
                            context.getString(R.string.check_update), null, null, null,
                            () -> {
                                openDownloadUrl(downInfo, context);
                                refreshSoStatus(context, statusText);
                            }, updateCallback);
                } else {
                    notifyCopyResource(statusText, context);
                }
            } else if (downInfoStatus == 2) {
                // Status 2 never opens the URL here; it posts the URL on token.force.download.app.
                String url = downInfo.getUrl();
                if (isForceUpdate(context, currentVersionCode, downInfo)) {
                    ReportDataAdapter.onEvent(context, "update_win_time");
                    DialogHelper.getInstance().showOneButtonDialog(context,
                            context.getString(R.string.check_update), null,
                            context.getString(R.string.check_update_force),
                            () -> Messenger.getDefault().send(url, "token.force.download.app"));
                } else if (currentVersionCode < downInfo.getNewVersionCode()) {
                    ReportDataAdapter.onEvent(context, "update_win_time");
                    DialogHelper.getInstance().showDialog(context,
                            context.getString(R.string.check_update), null, null, null,
                            () -> Messenger.getDefault().send(url, "token.force.download.app"),
                            () -> refreshSoStatus(context, statusText));
                } else {
                    notifyCopyResource(statusText, context);
                }
            } else {
                notifyCopyResource(statusText, context);
            }
        } else {
            notifyCopyResource(statusText, context);
        }
    }

    /**
     * Forcing rules, checked in order. Below getSmallerThanVersion always forces. Otherwise, a
     * version inside the inclusive min–max range forces, as does the installed versionName
     * appearing in getNeedTobeForceUpdateVersions. Example with smallerThan 150 and range 180–185:
     * 183 forces by range. With range 190–195 the result depends on the name list. With
     * smallerThan 200, 183 forces outright.
     */
    private boolean isForceUpdate(Context context, int currentVersionCode, DownInfo downInfo) {
        boolean isForceUpdate = false;
        if (downInfo == null) {
            return isForceUpdate;
        }
        try {
            if (currentVersionCode >= downInfo.getSmallerThanVersion()) {
                if (currentVersionCode >= downInfo.getForceUpdateMinVersionCode() &&
                        currentVersionCode <= downInfo.getForceUpdateMaxVersionCode()) {
                    isForceUpdate = true;
                } else if (downInfo.getNeedTobeForceUpdateVersions().contains(
                        context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName)) {
                    isForceUpdate = true;
                }
            } else {
                //如果低于该字段值 需要强制更新
                isForceUpdate = true;
            }
        } catch (Exception e) {
            // Any exception, such as a failed package lookup, is logged. The result keeps the
            // value it had before the throw, which is false in every path that can throw.
            e.printStackTrace();
            Log.d("latestVersion", "get latest version failed");
        }

        return isForceUpdate;
    }

    private void fetchResCheckEntity(Context context, ObservableField<String> statusText) {
        new ResCheckLoader().check(context, new ResCheckListener(this, context, statusText));
    }

    private void openDownloadUrl(DownInfo downInfo, Context context) {
        String url = downInfo.getUrl();
        // A null or empty URL falls back to the fixed URL below.
        if (TextUtils.isEmpty(url)) {
            url = "https://play.google.com/store/apps/details?id=com.lanlalin.indiegame.pixelRun3d";
        }
        UrlOpener.openUrl(context, url);
    }

    final void refreshSoStatus(Context context, ObservableField<String> statusText) {
        AccountApi.getAppConfig(context, new AppConfigListener(this, context, statusText));
    }

    public void checkUpdate(Context context, ObservableField<String> statusText,
                            OnViewClickListener indieUpdateListener, CheckUpdateCallback updateCallback,
                            OnViewClickListener updateListener) {
        // A cached LatestVersion skips the network entirely.
        if (AppInfoCenter.newInstance().getLatestVersion() != null) {
            //已经获取过最新version信息
            handleLatestVersion(statusText, AppInfoCenter.newInstance().getLatestVersion(),
                    context, updateListener, indieUpdateListener, updateCallback);
        } else {
            //没有有效网络
            if (!NetworkUtil.isNetworkConnected(context)) {
                // The retry button calls checkUpdate again with the same arguments. Each failed
                // attempt shows a new dialog until a connection exists or a version is cached.
                showRetryDialog(context, R.string.check_update_failure,
                        () -> checkUpdate(context, statusText, indieUpdateListener, updateCallback, updateListener));
            } else {
                //有效网络
                VersionApi.getLatestVersion(context, new LatestVersionListener(this, statusText, context,
                        updateListener, indieUpdateListener, updateCallback));
            }
        }
    }

    public void notifyCopyResource(ObservableField<String> statusText, Context context) {
        // The home screen reads the app config: fetch it (and check the SO with it) before copying.
        if (AppInfoCenter.newInstance().getAppConfig() == null) {
            refreshSoStatus(context, statusText);
            return;
        }
        Messenger.getDefault().sendNoMsg("token.copy.resource");
    }
}
