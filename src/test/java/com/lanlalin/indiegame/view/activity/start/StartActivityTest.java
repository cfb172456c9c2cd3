/*
 * Runs StartActivity's startup flow against the local test server. The flow covers the update
 * check, optional and forced app updates, APK download and install, the engine .so download with
 * restart, bundled resource copying, an offline retry, and the hand-off to MainActivity. serve()
 * rewrites the server's version, status and update flags and builds a fresh ActivityController.
 * setUp clears the cached AppInfoCenter entries so every run fetches them again. Tests start the
 * page directly or through dialog(), which waits for a given dialog type, and started() waits for
 * the next activity launched. The last two tests call CheckUpdateManager and the resource loaders
 * directly.
 */
package com.lanlalin.indiegame.view.activity.start;

import static com.lanlalin.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableField;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanlalin.TestSupport;
import com.lanlalin.blockmango.EngineEnv;
import com.lanlalin.game.EngineVersion;
import com.lanlalin.indiegame.christmas.dialog.ChristmasOneButtonDialog;
import com.lanlalin.indiegame.christmas.dialog.ChristmasTwoButtonDialog;
import com.lanlalin.indiegame.entity.AppInfoCenter;
import com.lanlalin.indiegame.entity.LatestVersion;
import com.lanlalin.indiegame.pixelRun3d.R;
import com.lanlalin.indiegame.view.activity.main.MainActivity;
import com.lanlalin.indiegame.view.fragment.checkupdate.CheckUpdateManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import app.resources.FileUtils;
import app.resources.MapResLoader;
import app.resources.ResUpdater;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<StartActivity> controller;
    private StartActivity activity;

    @Before
    public void setUp() {
        serve(183, 0, 0, false);
        AppInfoCenter.newInstance().setLatestVersion(null);
        AppInfoCenter.newInstance().setAppConfig(null);
        AppInfoCenter.newInstance().setResCheckEntity(null);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1L << 30 is 1,073,741,824 bytes, the free memory the ActivityManager shadow reports to
        // anything that reads its memory info during startup.
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    @After
    public void tearDown() {
        // activity is set only once a test has started the page, so the controller is destroyed
        // only then.
        if (activity != null) {
            controller.destroy();
        }
    }

    /**
     * Must run before the controller is set up, because it replaces the controller. In the tests,
     * newVersionCode 184 offers an update, smallerThanVersion 184 makes it forced, status 2 leads
     * to the install path, and so turns on both the .so flag and the resource-check update. Edits
     * are made under the server's lock because its threads read these objects.
     */
    private void serve(int newVersionCode, int status, int smallerThanVersion, boolean so) {
        GameServer server = TestSupport.server();
        synchronized (server) {
            server.downInfo.addProperty("newVersionCode", newVersionCode);
            server.downInfo.addProperty("status", status);
            server.downInfo.addProperty("smallerThanVersion", smallerThanVersion);
            server.appConfig.addProperty("openUpdateSO", so);
            server.resCheck.addProperty("update", so);
        }
        controller = Robolectric.buildActivity(StartActivity.class);
    }

    /**
     * The page is set up here so the wait for the dialog starts right after the lifecycle has run.
     */
    private <T> T dialog(Class<T> type) {
        controller.setup();
        activity = controller.get();
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()));
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private Intent started() {
        // peek does not consume the intent while waiting; getNextStartedActivity then takes it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void noUpdateCopiesResourcesThenOpensHome() {
        // Version 183 with no flags leaves nothing to update, so startup copies resources and
        // hands over to MainActivity. The status line and the full progress bar show the copy
        // reached its end.
        activity = controller.setup().get();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        // The page is expected to finish itself after launching MainActivity.
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.start_loading_resources), text(R.id.tvStatus));
        assertEquals("100%", text(R.id.tvProgress));
        ProgressBar bar = activity.findViewById(R.id.progressBar);
        assertEquals(bar.getMax(), bar.getProgress());
    }

    @Test
    public void optionalUpdateDeclinedCarriesOn() {
        serve(184, 0, 0, false);
        ChristmasTwoButtonDialog update = dialog(ChristmasTwoButtonDialog.class);
        assertEquals(activity.getString(R.string.check_update), update.title.get());
        // Declining an optional update lets startup continue to MainActivity.
        update.cancelCommand.execute();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void forcedUpdateShowsOneButton() {
        // smallerThanVersion 184 makes the update mandatory, so only a one-button dialog with the
        // force text is offered.
        serve(184, 0, 184, false);
        ChristmasOneButtonDialog update = dialog(ChristmasOneButtonDialog.class);
        assertEquals(activity.getString(R.string.check_update), update.title.get());
        assertEquals(activity.getString(R.string.check_update_force), update.buttonText.get());
    }

    @Test
    public void appDownloadEndsInInstallIntent() {
        serve(184, 2, 0, false);
        dialog(ChristmasTwoButtonDialog.class).confirmCommand.execute();
        Intent install = started();
        // The expected install intent is a view of the APK MIME type through the app's
        // FileProvider authority; 100% progress shows the download completed.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.lanlalin.indiegame.pixelRun3d.fileProvider", install.getData().getAuthority());
        assertEquals("100%", text(R.id.tvProgress));
    }

    @Test
    public void soUpdateDownloadsAndOffersRestart() {
        serve(184, 0, 0, true);
        // Declines the app update, after which the .so update downloads engine.so into the
        // external download folder and a restart dialog appears.
        dialog(ChristmasTwoButtonDialog.class).cancelCommand.execute();
        String done = activity.getString(R.string.checking_so_update_success);
        waitFor(() -> done.equals(((ChristmasTwoButtonDialog) ShadowDialog.getLatestDialog()).title.get()));
        ChristmasTwoButtonDialog restart = (ChristmasTwoButtonDialog) ShadowDialog.getLatestDialog();
        assertTrue(new File(activity.getExternalFilesDir(null), "download/engine.so").exists());
        assertEquals(activity.getString(R.string.restart), restart.buttonText.get());
        // Confirming relaunches StartActivity and kills the process, which ShadowProcess only
        // records.
        restart.confirmCommand.execute();
        assertEquals(StartActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void soDownloadNotFoundSaysItFailed() {
        GameServer server = TestSupport.server();
        serve(183, 0, 0, true);
        // Points the .so download at a file the server does not have; the original URL is put back
        // in finally because the server is shared between tests.
        String url = server.resCheck.get("url").getAsString();
        server.resCheck.addProperty("url", server.url() + "/download/missing.so");
        try {
            activity = controller.setup().get();
            waitFor(() -> text(R.id.tvStatus).equals(activity.getString(R.string.checking_so_update_fail)));
        } finally {
            server.resCheck.addProperty("url", url);
        }
    }

    @Test
    public void backWhileCopyingClosesWithoutHome() {
        // Back is pressed during the resource copy. The copy still reaches 100%, but no activity
        // may be started afterwards.
        StartActivity page = controller.setup().get();
        waitFor(() -> ((TextView) page.findViewById(R.id.tvStatus)).getText().toString().equals(page.getString(R.string.start_loading_resources)));
        TextView progress = page.findViewById(R.id.tvProgress);
        page.onBackPressed();
        controller.pause().stop().destroy();
        waitFor(() -> progress.getText().toString().equals("100%"));
        // A launch cannot be awaited as absent, so the test waits a fixed 500 ms and then checks
        // that nothing was started.
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void noNetworkOffersRetry() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes startup offer the retry dialog. The network is restored
        // before retry is confirmed, so the retry goes on to MainActivity.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ChristmasTwoButtonDialog retry = dialog(ChristmasTwoButtonDialog.class);
        assertEquals(activity.getString(R.string.check_update_failure), retry.title.get());
        assertEquals(activity.getString(R.string.retry), retry.buttonText.get());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        retry.confirmCommand.execute();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void forceUpdateRules() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Paired by index with forced[], each on top of newVersionCode 184. smallerThanVersion 184
        // forces and 183 does not. A max of 183 forces, and a range of 184 to 190 does not. The
        // last rule gives a second needTobeForceUpdateVersions list, ['1.8.3'], which the test
        // expects to force.
        String[] rules = {"smallerThanVersion:184", "smallerThanVersion:183", "forceUpdateMaxVersionCode:183",
                "forceUpdateMinVersionCode:184,forceUpdateMaxVersionCode:190", "needTobeForceUpdateVersions:['1.8.3']"};
        boolean[] forced = {true, false, true, false, true};
        for (int i = 0; i < rules.length; i++) {
            AppInfoCenter.newInstance().setLatestVersion(new Gson().fromJson("{downInfoMap:{pixelRun3d:{newVersionCode:184,"
                    + "needTobeForceUpdateVersions:['1.8.2']," + rules[i] + "}}}", LatestVersion.class));
            new CheckUpdateManager().checkUpdate(host, new ObservableField<>(), () -> { }, () -> { }, () -> { });
            // The rule text is the assertion message, so a failure names its case; dismissing
            // makes the next latest dialog a new one.
            assertEquals(rules[i], forced[i], ShadowDialog.getLatestDialog() instanceof ChristmasOneButtonDialog);
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    /**
     * mkdirs comes first because the test deletes these folders; try-with-resources closes the
     * writer even if the write fails.
     */
    private static void write(File dir, String name, String text) throws IOException {
        dir.mkdirs();
        try (FileWriter writer = new FileWriter(new File(dir, name))) {
            writer.write(text);
        }
    }

    /**
     * Bundled res.version and map_version.json are 1.2: only older or unreadable local copies are
     * replaced (a one-part res.version is unreadable, a one-part map version is a major version).
     */
    @Test
    public void bundledResourcesReplaceOlderOnly() throws IOException {
        // The resource folder depends on EngineVersion.isV2, while both map paths come from
        // EngineEnv.v2() either way.
        File res = app.getDir(EngineVersion.isV2 ? "resourcesv2" : "resources", Context.MODE_PRIVATE);
        File maps = new File(EngineEnv.v2().getMapRootPath() + "/g2024/");
        File temp = new File(EngineEnv.v2().getMapTempRootPath() + "/g2024/");
        String[] local = {"1.1", "0.9", "x", "3", "1.2", "1.3"};
        for (int i = 0; i < local.length; i++) {
            // Both destination folders are wiped each round, so any file found afterwards was
            // copied in that round.
            FileUtils.deleteRecursive(res);
            FileUtils.deleteRecursive(maps);
            // The resource version goes into the resource folder, while the map version is written
            // under the temp map root, which is the copy the loader checks.
            write(res, "res.version", "{version:'" + local[i] + "'}");
            write(temp, "map_version.json", "{resVersion:'" + local[i] + "'}");
            AtomicBoolean ready = new AtomicBoolean();
            // MapResLoader starts only from ResUpdater's onReady, so one ready flag marks both
            // loaders as done.
            new ResUpdater(app, res.getPath(), new ResUpdater.UpdateCallback() {
                public void onProgress(int copiedCount, int totalCount, int status) { }
                public void onReady() { new MapResLoader(app, maps.getPath(), new MapResLoader.MapLoadCallback() {
                    public void onReady() { ready.set(true); }
                    public void onLowMemory() { }
                }); }
                public void onLowMemory() { }
            });
            waitFor(ready::get);
            assertEquals(local[i], i < 4, new File(res, "blank.png").exists());
            assertEquals(local[i], i < 3, new File(maps, "level.json").exists());
        }

        // A map file that can't be written keeps the old map version, so the next start copies again.
        FileUtils.deleteRecursive(maps);
        // Writing a file inside level.json makes level.json a folder, so the loader cannot write a
        // map file at that path.
        write(new File(maps, "level.json"), "in.the.way", "");
        write(temp, "map_version.json", "{resVersion:'1.1'}");
        AtomicBoolean loaded = new AtomicBoolean();
        new MapResLoader(app, maps.getPath(), new MapResLoader.MapLoadCallback() {
            public void onReady() { loaded.set(true); }
            public void onLowMemory() { }
        });
        waitFor(loaded::get);
        // The temp map version stays 1.1 instead of moving to the bundled 1.2.
        assertEquals("{resVersion:'1.1'}", new String(Files.readAllBytes(new File(temp, "map_version.json").toPath())));
    }
}
