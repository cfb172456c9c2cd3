/*
 * Engine-2 resource checks for one game, with both roots taken from EngineEnv.v2 when the object
 * is built. Both methods work synchronously on the calling thread.
 */
package com.lanlalin.blockmango;

import android.content.Context;

import app.resources.ResourceCopier;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import rx.functions.Action1;

/**
 * Reads what MapResLoader left for an engine-2 game: its map_version.json below the map temp root
 * and its maps below the map root, both in a folder named after the game.
 */
public class GameResManager {
    private final String mapRoot;
    private final String mapTempRoot;

    public GameResManager(Context context, String gameId) {
        mapRoot = EngineEnv.v2().getMapRootPath();
        mapTempRoot = EngineEnv.v2().getMapTempRootPath();
    }

    /** The major part of the stored resVersion ("1.2" gives 1), or -1 when none can be read. */
    public int getResVersion(String gameId) {
        // A missing file, bad JSON, a missing key or a non-numeric major part all land in the
        // catch: "v1.2" gives -1, while "3" with no dot gives 3.
        try {
            File file = new File(new File(mapTempRoot, gameId), "map_version.json");
            String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return Integer.parseInt(new JSONObject(json).getString("resVersion").split("\\.")[0]);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Copies the shared media of engine 1 that engine 2 still lacks, then answers on the calling
     * thread whether the game's maps are there.
     */
    public void prepareAndCheckGameRes(String gameId, Action1<Boolean> callback) {
        // The Media folder is created under the engine-2 resource root before copying.
        new File(EngineEnv.v2().getResRootPath(), "Media").mkdirs();
        new ResourceCopier().copyMediaResources();
        // list returns null for a missing folder; null and an empty folder both report false.
        String[] maps = new File(mapRoot, gameId).list();
        callback.call(maps != null && maps.length > 0);
    }
}
