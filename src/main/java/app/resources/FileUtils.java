/*
 * Static file helpers used by the resource and cache code: stream and file copying, asset-tree
 * extraction, checksum-list loading, recursive deletion and MD5 comparison. Most helpers catch
 * their errors and log them or send a ReportDataAdapter event instead of throwing. copyFile and
 * copyStream let IOException propagate.
 */
package app.resources;

import android.content.Context;
import android.util.Log;

import com.lanlalin.common.interfaces.ReportDataAdapter;
import com.lanlalin.common.utils.MD5Util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class FileUtils {

    /**
     * Copies in 4 KiB chunks until end of stream and returns the byte total. It closes neither
     * stream, so the caller owns both.
     */
    private static int copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024 * 4];
        int count = 0;
        int len;
        while ((len = input.read(buffer)) != -1) {
            output.write(buffer, 0, len);
            count += len;
        }
        return count;
    }

    public static Map<String, String> loadChecksums(Context context) {
        Map<String, String> map = new HashMap<>();
        try {
            // Derives the Media directory from the files directory: "/data/data/x/files" becomes
            // "/data/data/x" and then "/data/data/x/app_resources/Media". replace removes every
            // "/files" in the path, not only the last one.
            String path = (context.getFilesDir().getAbsolutePath()).replace("/files", "") + "/app_resources/Media";
            try (InputStream is = new FileInputStream(path + "/checksums.md5")) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    // Each line is a hash, then "*", then a file name. For example, "ab12
                    // *GUI/a.png" maps "GUI/a.png" to "ab12" once spaces are removed. A line with
                    // no "*" throws, and the catch below returns the entries read so far.
                    String[] parts = line.split("\\*");
                    map.put(parts[1], parts[0].replace(" ", ""));
                }
            }
            return map;
        } catch (Exception e) {
            Log.e("PrivilegeInfo", e.toString());
            return map;
        }
    }

    /**
     * Names without a dot are taken as directories and recursed into, names with a dot are copied
     * as files, and names containing ".version" are skipped. desDir needs a trailing separator:
     * with "a" and "/x/", "a/b" goes to "/x/b/" and "a/c.png" goes to "/x/c.png".
     */
    public static void copyAssetsDir(Context context, String srcDir, String desDir) {
        String[] fileNames;
        try {
            fileNames = context.getResources().getAssets().list(srcDir);
        } catch (IOException e) {
            return;
        } catch (Exception e) {
            ReportDataAdapter.onEvent(context, "load.assets.res.failed");
            return;
        }
        File file = new File(desDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        for (String fileName : fileNames) {
            if (!fileName.contains(".version")) {
                if (!fileName.contains(".")) {
                    String srcSubDir = srcDir + "/" + fileName;
                    copyAssetsDir(context, srcSubDir, desDir + fileName + "/");
                } else {
                    copyAssetFile(context, srcDir, desDir, fileName);
                }
            }
        }
    }

    /**
     * Replaces any existing file and copies in 10 KiB chunks. The loop ends when read returns 0 or
     * -1.
     */
    private static void copyAssetFile(Context context, String assetDir, String dir, String fileName) {
        try {
            File outFile = new File(dir, fileName);
            if (outFile.exists()) {
                outFile.delete();
            }
            InputStream inputStream = context.getAssets().open(assetDir + "/" + fileName);
            try (inputStream; FileOutputStream fileOutputStream = new FileOutputStream(outFile, false)) {
                byte[] tempbytes = new byte[10240];
                while (true) {
                    int byteread = inputStream.read(tempbytes);
                    if (byteread > 0) {
                        fileOutputStream.write(tempbytes, 0, byteread);
                    } else {
                        return;
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            ReportDataAdapter.onEvent(context, "load.assets.res.failed");
            e.printStackTrace();
        }
    }

    /**
     * Overwrites target. The nested finally blocks close the output before the input, even when
     * copying fails.
     */
    public static void copyFile(File source, File target) throws IOException {
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(source));
        try {
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(target));
            try {
                copyStream(in, out);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Deletes children depth first and stops at the first one that fails, returning false with the
     * rest left on disk. A path that does not exist returns false because delete fails.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                if (!deleteRecursive(new File(fileOrDirectory, children[i]))) {
                    return false;
                }
            }
        }
        return fileOrDirectory.delete();
    }

    /**
     * dir and fileName are joined without a separator, so dir must end with one. A missing file or
     * any other error returns false.
     */
    public static boolean verifyMd5(String MD5, String dir, String fileName) {
        try {
            FileInputStream fileInputStream = new FileInputStream(dir + fileName);
            return MD5Util.getFileMD5String(fileInputStream).equals(MD5);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
