/*
 * Each default logs the subclass's simple name and the stage under tag ViewModel; subclasses
 * override these to act and may call super to keep the log.
 */
package com.lanlalin.common.base.viewmodel;

import android.util.Log;

/**
 * Base of the page view models; the hosting fragment or activity forwards its lifecycle here.
 */
public class ViewModel {
    private static final String TAG = "ViewModel";

    public void onResume() {
        Log.d(TAG, getClass().getSimpleName() + " resumed");
    }

    public void onPause() {
        Log.d(TAG, getClass().getSimpleName() + " paused");
    }

    public void onDestroy() {
        Log.d(TAG, getClass().getSimpleName() + " destroyed");
    }
}
