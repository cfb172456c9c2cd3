/*
 * Static helpers: Gson parsing that gives null on failure, the system's available memory, a
 * nickname character filter, an email shape check and the download folder path.
 */
package com.lanlalin.common.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanlalin.common.base.app.BaseApplication;

import java.io.File;
import java.util.regex.Pattern;

public class CommonHelper {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** The object the JSON describes, or null when the JSON is missing or can't be read. */
    public static <T> T formatObject(String json, Class<T> type) {
        if (json == null) {
            return null;
        }
        try {
            // A new Gson is made on every call. JsonSyntaxException extends JsonParseException, so
            // malformed JSON also gives null.
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** Bytes of memory the system has available now. */
    public static long getLessMemorySize() {
        ActivityManager manager = (ActivityManager) BaseApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Fills info in place. availMem is counted in bytes.
        manager.getMemoryInfo(info);
        return info.availMem;
    }

    /** Keeps only letters, digits, CJK characters and underscores (nickname filter). */
    public static String stringFilter2(String text) {
        // Removes every character outside the allowed set, so "ab c-中_1" becomes "abc中_1". A null
        // text throws.
        return text.replaceAll("[^a-zA-Z0-9_\\u4e00-\\u9fa5]", "");
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /** Folder for downloaded apks and libraries, created if missing. */
    public static String getApkOrSoDownloadPath(Context context) {
        // Falls back to internal storage when there is no external files directory. The result of
        // mkdirs is ignored, which also covers a folder that already exists.
        File root = context.getExternalFilesDir(null);
        File dir = new File(root != null ? root : context.getFilesDir(), "download");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
