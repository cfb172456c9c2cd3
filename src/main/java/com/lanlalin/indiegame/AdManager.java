/*
 * Keeps ad state in one lazily created shared instance, and its lifecycle, display, preload and
 * reporting methods have empty bodies, so calling them changes nothing. Only setEnabled writes
 * state, and the two queries return fixed answers.
 */
package com.lanlalin.indiegame;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/**
 * Ad integration stub.
 */
public class AdManager {

    /**
     * Created on the first getInstance call and returned to every later caller.
     */
    private static AdManager instance;
    /**
     * Starts false in the constructor; only setEnabled changes it.
     */
    private boolean enabled;
    private int retryCount = 0;

    private AdManager() {
        this.enabled = false;
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void init(Context context) {
    }

    public void showAd(Context context, int adFormat) {
    }

    public void addBannerView(ViewGroup container, ViewGroup.LayoutParams params) {
    }

    public void reportEvent(String eventName, int adFormat, String placement, String param) {
    }

    /**
     * Always returns true, while isAdAvailable always returns false, so callers see ads as
     * supported but never ready.
     */
    public boolean isSupported() {
        return true;
    }

    public void onActivityStart(Activity activity) {

    }

    public void release(Context context) {

    }

    public boolean isAdAvailable() {
        return false;
    }

    public void onActivityStop(Activity activity) {

    }

    public void preload(Context context) {

    }

    /**
     * Set enabled state.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void close() {

    }
}
