/*
 * Sets up the application process: MultiDex is installed in attachBaseContext, then onCreate runs
 * its own service setup (account lookup, analytics adapter, startup preferences) before
 * initializing MMKV storage, the engine environment and message dispatch registration. onTerminate
 * removes that registration. The startup preferences keep the first-launch time once and rewrite
 * fixed identity values on every launch.
 */
package com.lanlalin.indiegame;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.sandboxl.library.libmobclickagent.MobclickReportAdapter;
import com.lanlalin.blockmango.EngineEnv;
import com.lanlalin.center.entity.AccountCenter;
import com.lanlalin.common.base.app.BaseApplication;
import com.lanlalin.common.interfaces.ReportDataAdapter;
import com.lanlalin.common.utils.SharedUtils;
import com.lanlalin.messager.MessageDispatcher;
import com.tencent.mmkv.MMKV;

public class App extends BaseApplication {


    private void initReportAdapter() {
        // The Umeng-style adapter is handed to ReportDataAdapter, which the dialogs' onEvent calls
        // go through.
        MobclickReportAdapter defaultUmengAdapter = new MobclickReportAdapter();
        ReportDataAdapter.init(this, defaultUmengAdapter);
    }

    private void initServices() {
        AccountCenter.getAccountInfo();
        this.initReportAdapter();

        this.saveStartupPrefs();

    }

    private void saveStartupPrefs() {
        long firstDayTime = SharedUtils.getLong(this, "is.first.day.user");
        // Writes the current time only while the stored value is 0, so later launches keep the
        // first recorded time.
        if(firstDayTime == 0) {
            SharedUtils.putLong(this, "is.first.day.user", System.currentTimeMillis());
        }

        // Feature flag mapping
        SharedUtils.putBoolean(this, "block.man.is.china", Flags.IS_CHINA.booleanValue());
        // App identity mapping
        SharedUtils.putString(this, "game.id", "g2024");
        // The China flag, game id and flavor are rewritten on every start, so stored values always
        // match these constants.
        SharedUtils.putString(this, "app.flavor", "google");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Running this in attachBaseContext, before onCreate, lets classes in secondary dex files
        // load when services start.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initServices();
        MMKV.initialize(this);
        EngineEnv.init(this);
        MessageDispatcher.getInstance().register(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Matches the register call made in onCreate.
        MessageDispatcher.getInstance().unregister(this);
    }
}
