/*
 * Stand-in for Tencent's MMKV key-value store (its AAR holds an Android-native library that can't
 * load here). Only initialize is called: it makes the store's folder under the app's files and
 * logs it.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class MMKV {

    /** Returns the store's root folder, as the real call does. */
    public static String initialize(Context context) {
        File root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        Log.i("MMKV", "initialize " + root);
        return root.getPath();
    }
}
