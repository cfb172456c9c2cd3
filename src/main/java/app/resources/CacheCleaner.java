/*
 * Empties fixed cache directories on request, chosen by a numeric type code. Each helper deletes a
 * directory tree and recreates it empty, first under external storage, only when its state is
 * "mounted", and then under the filesystem root. clearCacheByType combines the helpers per code
 * and turns an exception from any of them into false.
 */
package app.resources;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class CacheCleaner {
    /**
     * The directory is recreated and a log line written only when deleteRecursive removed all of
     * it. A partial failure leaves the remaining entries in place, with no log line.
     */
    private static void clearIconCache() throws Exception {
        if ("mounted".equals(Environment.getExternalStorageState())) {
            File sdDir = Environment.getExternalStorageDirectory();
            File imageDir = new File(sdDir, "Blockmods/Icon");
            if (imageDir.isDirectory() && FileUtils.deleteRecursive(imageDir)) {
                imageDir.mkdirs();
                Log.i("clearSdCardImageCache", "clear successful");
            }
        }
        // The root-level location is checked whatever the external storage state, so both
        // locations can be cleared in one call.
        File rootImageDir = new File("/", "Blockmods/Icon");
        if (rootImageDir.isDirectory() && FileUtils.deleteRecursive(rootImageDir)) {
            rootImageDir.mkdirs();
            Log.i("clearImageCache", "clear successful");
        }
    }

    /**
     * Looks two levels below the app files directory. In each subdirectory there, a child
     * directory named exactly "image" or "voice" is emptied by deleting and recreating it. Deeper
     * or differently named entries are left alone.
     */
    private static void clearImageVoiceCache(Context context) {
        File pFiles = context.getFilesDir();
        if (pFiles != null && pFiles.isDirectory()) {
            for (File file : pFiles.listFiles()) {
                if (file.isDirectory()) {
                    for (File f : file.listFiles()) {
                        if (f.isDirectory() && (
                                "image".equals(f.getName()) || "voice".equals(f.getName()))) {
                            if (FileUtils.deleteRecursive(f)) {
                                f.mkdir();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Codes: 0 runs all four helpers, 1 both map caches, 2 icons, 3 image and voice, and 4 and 5
     * one map cache each. Any other code returns false. True means only that no exception escaped,
     * since the helpers ignore a failed delete. For type 1, an exception in clearMapCache skips
     * clearMapCacheV2 and returns false.
     */
    public static boolean clearCacheByType(Context context, int type) {
        switch (type) {
            case 0:
                try {
                    clearIconCache();
                    clearMapCache();
                    clearMapCacheV2();
                    clearImageVoiceCache(context);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            case 1:
                try {
                    clearMapCache();
                    clearMapCacheV2();
                    return true;
                } catch (Exception e) {
                    return false;
                }
            case 2:
                try {
                    clearIconCache();
                    return true;
                } catch (Exception e) {
                    return false;
                }
            case 3:
                try {
                    clearImageVoiceCache(context);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            case 4:
                try {
                    clearMapCache();
                    return true;
                } catch (Exception e) {
                    return false;
                }
            case 5:
                try {
                    clearMapCacheV2();
                    return true;
                } catch (Exception e) {
                    return false;
                }
            default:
                return false;
        }
    }

    /**
     * Same external-then-root pattern as the icon cache, for LanlaLin/BlockMan/map.
     */
    private static void clearMapCache() {
        if ("mounted".equals(Environment.getExternalStorageState())) {
            File sdDir = Environment.getExternalStorageDirectory();
            File mapDir = new File(sdDir, "LanlaLin/BlockMan/map");
            if (mapDir.isDirectory() && FileUtils.deleteRecursive(mapDir)) {
                mapDir.mkdirs();
                Log.i("clearSdCardMapFileDisk", "clear successful");
            }
        }
        File rootMapDir = new File("/", "LanlaLin/BlockMan/map");
        if (rootMapDir.isDirectory() && FileUtils.deleteRecursive(rootMapDir)) {
            rootMapDir.mkdirs();
            Log.i("clearMapFileDisk", "clear successful");
        }
    }

    /**
     * Same pattern for the separate LanlaLin/BlockManv2/map directory.
     */
    private static void clearMapCacheV2() {
        // Uses the same log tags as clearMapCache, so the log does not say which of the two
        // directories was cleared.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            File sdDir = Environment.getExternalStorageDirectory();
            File mapDir = new File(sdDir, "SandBoxOL/BlockManv2/map");
            if (mapDir.isDirectory() && FileUtils.deleteRecursive(mapDir)) {
                mapDir.mkdirs();
                Log.i("clearSdCardMapFileDisk", "clear successful");
            }
        }
        File rootMapDir = new File("/", "SandBoxOL/BlockManv2/map");
        if (rootMapDir.isDirectory() && FileUtils.deleteRecursive(rootMapDir)) {
            rootMapDir.mkdirs();
            Log.i("clearMapFileDisk", "clear successful");
        }
    }
}
