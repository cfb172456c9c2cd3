/*
 * Robolectric tests for three file helpers. CacheCleaner clears files by a numeric type. FileUtils
 * reads the checksum list, copies assets, checks MD5 hashes and deletes trees. ResourceCopier
 * copies engine one's Media tree into engine two's. Each test writes its input with write() under
 * the emulated storage, the files directory or the EngineEnv roots, then asserts on which files
 * are left behind.
 */
package app.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.lanlalin.blockmango.EngineEnv;
import com.lanlalin.common.utils.MD5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ResourceHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static File write(String path, String text) throws Exception {
        File file = new File(path);
        // Parent directories are created first, so a path of any depth can be written. The text is
        // encoded with the platform charset.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void cacheCleanerClearsByType() throws Exception {
        // Marks external storage as mounted before the sd-card paths are read and written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String sd = Environment.getExternalStorageDirectory().getPath();
        File icon = write(sd + "/Blockmods/Icon/a.png", "i");
        File map = write(sd + "/LanlaLin/BlockMan/map/m1/level.json", "m");
        File image = write(context.getFilesDir() + "/u1/image/p.png", "p");
        File voice = write(context.getFilesDir() + "/u1/voice/v.amr", "v");

        // An unhandled type number returns false and deletes nothing.
        assertFalse(CacheCleaner.clearCacheByType(context, 9));
        assertTrue(icon.exists() && map.exists() && image.exists());
        // Each cleared type removes its files but keeps the directories: type 2 the icon folder,
        // type 4 the map tree, and type 3 both per-user image and voice folders. Files of the
        // other types survive each step.
        assertTrue(CacheCleaner.clearCacheByType(context, 2));
        assertTrue(!icon.exists() && icon.getParentFile().isDirectory() && map.exists());
        assertTrue(CacheCleaner.clearCacheByType(context, 4));
        assertTrue(!map.exists() && new File(sd, "LanlaLin/BlockMan/map").isDirectory() && image.exists());
        assertTrue(CacheCleaner.clearCacheByType(context, 3));
        assertTrue(!image.exists() && !voice.exists() && image.getParentFile().isDirectory() && voice.getParentFile().isDirectory());
    }

    @Test
    public void fileUtilsChecksumsCopyVerifyAndDelete() throws Exception {
        // Each checksum line is a hash, a space, an asterisk and a relative path. The expected map
        // shows that a space inside the hash is removed, so cd 34 becomes cd34.
        write(EngineEnv.v1().getResRootPath() + "Media/checksums.md5", "ab12 *GUI/x.png\ncd 34 *blank.png\n");
        Map<String, String> sums = new HashMap<>();
        sums.put("GUI/x.png", "ab12");
        sums.put("blank.png", "cd34");
        assertEquals(sums, FileUtils.loadChecksums(context));

        File dest = new File(context.getCacheDir(), "copy");
        FileUtils.copyAssetsDir(context, "resources", dest.getPath() + "/");
        assertTrue(new File(dest, "blank.png").isFile());
        // The copy must not contain res.version.
        assertFalse(new File(dest, "res.version").exists());
        String md5 = MD5Util.getFileMD5String(context.getAssets().open("resources/blank.png"));
        assertTrue(FileUtils.verifyMd5(md5, dest + "/", "blank.png"));
        // Changing the first hex digit makes the check fail, and so does a file that is not there.
        assertFalse(FileUtils.verifyMd5("x" + md5.substring(1), dest + "/", "blank.png"));
        assertFalse(FileUtils.verifyMd5(md5, dest + "/", "missing.png"));

        // deleteRecursive reports true once the whole tree, including non-empty folders, is gone.
        assertTrue(FileUtils.deleteRecursive(dest));
        assertFalse(dest.exists());
    }

    @Test
    public void resourceCopierAddsWhatEngineTwoLacks() throws Exception {
        String v1 = EngineEnv.v1().getResRootPath();
        String v2 = EngineEnv.v2().getResRootPath();
        write(v1 + "Media/GUI/a.png", "new");
        write(v1 + "Media/GUI/icons/b.png", "b");
        write(v1 + "Media/Skins/boy/c.png", "boy");
        // Engine two already has its own a.png, which the copy must leave alone.
        write(v2 + "Media/GUI/a.png", "old");
        // A copy that fails leaves no file behind, so a later run still adds it.
        new ResourceCopier().copyMediaResources();
        assertFalse(new File(v2 + "Media/blank.png").exists());
        write(v1 + "Media/blank.png", "blank");

        new ResourceCopier().copyMediaResources();
        // Existing files keep their content. Missing files at any depth, including the nested
        // GUI/icons and Skins/boy folders, are added.
        assertEquals("old", read(v2 + "Media/GUI/a.png"));
        assertEquals("b", read(v2 + "Media/GUI/icons/b.png"));
        assertEquals("boy", read(v2 + "Media/Skins/boy/c.png"));
        assertEquals("blank", read(v2 + "Media/blank.png"));
    }
}
