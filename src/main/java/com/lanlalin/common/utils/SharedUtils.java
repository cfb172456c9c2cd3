/*
 * Static getters and setters over one private SharedPreferences file, which each call looks up by
 * name through the context.
 */
package com.lanlalin.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, all in one preferences file. Reads without a default give 0 or null.
 */
public class SharedUtils {
    /**
     * Changing this name leaves all earlier saved settings unread.
     */
    private static final String FILE = "lanlalin_shared";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        // Reading a key that was stored as another type throws ClassCastException.
        return prefs(context).getInt(key, defValue);
    }

    public static long getLong(Context context, String key) {
        // There is no overload with a default, so an absent key reads as 0.
        return prefs(context).getLong(key, 0L);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply() updates memory at once and writes to disk in the background. A following get
        // sees the new value right away.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
