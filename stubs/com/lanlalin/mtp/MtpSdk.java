/*
 * Stand-in for the anti-cheat SDK (com.lanlalin.mtp, a vendor library that can't be had here). It
 * checks nothing: init answers its callback at once, and every call is logged under the tag MtpSdk.
 */
package com.lanlalin.mtp;

import android.util.Log;

public class MtpSdk {

    public interface InitCallback {
        void onInitFinish();
    }

    public static void preInit() {
        Log.i("MtpSdk", "preInit");
    }

    public static void init(int gameId, String gameKey, InitCallback callback) {
        Log.i("MtpSdk", "init " + gameId + " " + gameKey);
        callback.onInitFinish();
    }

    public static void onUserLogin(int accountType, int worldId, String openId, String roleId) {
        Log.i("MtpSdk", "onUserLogin " + accountType + " " + worldId + " " + openId + " " + roleId);
    }

    public static void onAppResume() {
        Log.i("MtpSdk", "onAppResume");
    }

    public static void onAppPause() {
        Log.i("MtpSdk", "onAppPause");
    }
}
