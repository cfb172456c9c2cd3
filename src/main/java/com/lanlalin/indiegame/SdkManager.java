/*
 * Lazily created singleton that extends SdkCallbacks and runs setup with the context from
 * BaseApplication when first requested. Setup and the app start, resume, stop and event tracking
 * methods all have empty bodies, so calls on it change nothing.
 */
package com.lanlalin.indiegame;

import android.content.Context;

import com.lanlalin.indiegame.interfaces.SdkCallbacks;

/**
 * SDK integration stub.
 */
public class SdkManager extends SdkCallbacks {

    private static SdkManager instance;
    private SdkManager(Context context) {
        setup(context);
    }
    public static SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager(com.lanlalin.common.base.app.BaseApplication.getContext());
        }
        return instance;
    }

    private void setup(Context context) {
    }

    public void onAppStart(Context context) {
    }

    public void onAppResume(Context context) {
    }

    public void onAppStop(Context context) {
    }

    public void trackEvent(Context context, String action, String slot, String params) {
    }
}
