/*
 * Sends the engine one hostInit call carrying the device model and the activity's package name.
 */
package com.lanlalin.blockmango;

import android.app.Activity;

import app.resources.DeviceInfo;

import engine.NativeEngine;

/**
 * The engine's link to its host: tells the engine which device and app it runs in.
 */
public class EchoesHelper {

    public static void init(Activity activity) {
        NativeEngine.call("hostInit", DeviceInfo.getDeviceModel(), activity.getPackageName());
    }
}
