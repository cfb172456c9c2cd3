/*
 * Two fixed environments, one per engine, build their paths from a static application context.
 * init must run before any path getter, since all of them read that context. Example for v2: maps
 * under filesDir/v2/map, temp maps under filesDir/v2/map_temp, settings under filesDir/v2/config.
 */
package com.lanlalin.blockmango;

import android.content.Context;

import com.lanlalin.common.utils.SharedUtils;

import java.io.File;

/**
 * Where each engine keeps its files, under the app's own storage. The resource roots are the
 * folders ResUpdater fills ("resources", "resourcesv2"), ending in a separator; maps, map versions
 * and settings live below files/v1 and files/v2. The engine type of the game being played is kept
 * in the app's settings.
 */
public class EngineEnv {
    private static final String ENGINE_TYPE = "engine.type.in.game";
    private static final EngineEnv V1 = new EngineEnv("v1", "resources", 1);
    private static final EngineEnv V2 = new EngineEnv("v2", "resourcesv2", 2);
    private static Context context;

    private final String name;
    private final String resDir;
    private final int engineVersion;

    private EngineEnv(String name, String resDir, int engineVersion) {
        this.name = name;
        this.resDir = resDir;
        this.engineVersion = engineVersion;
    }

    public static void init(Context ctx) {
        // The application context is kept rather than the caller's, so an activity passed in is
        // not held.
        context = ctx.getApplicationContext();
    }

    public static EngineEnv v1() {
        return V1;
    }

    public static EngineEnv v2() {
        return V2;
    }

    /** Engine 2 for type 2, else engine 1. */
    public static EngineEnv getInstance(int type) {
        return type == 2 ? V2 : V1;
    }

    public static int getCurUseEngineTypeInGame(Context ctx) {
        // Gives 1 when nothing has been stored yet.
        return SharedUtils.getInt(ctx, ENGINE_TYPE, 1);
    }

    public static void setCurUseEngineTypeInGame(Context ctx, int type) {
        SharedUtils.putInt(ctx, ENGINE_TYPE, type);
    }

    public String getResRootPath() {
        // getDir creates the private folder if it is missing; the trailing slash lets callers
        // append file names directly.
        return context.getDir(resDir, Context.MODE_PRIVATE).getPath() + "/";
    }

    public String getMapRootPath() {
        return root() + "/map";
    }

    public String getMapTempRootPath() {
        return root() + "/map_temp";
    }

    public String getConfigPath() {
        return root() + "/config";
    }

    public int getEngineVersion() {
        return engineVersion;
    }

    private String root() {
        // Built on each call from getFilesDir, for example filesDir/v1 for engine 1.
        return new File(context.getFilesDir(), name).getPath();
    }
}
