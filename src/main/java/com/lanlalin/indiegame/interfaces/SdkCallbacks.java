/*
 * A subclass must implement all four: the three app lifecycle hooks, each given a Context, and
 * trackEvent, which takes the action, slot and params as plain strings.
 */
package com.lanlalin.indiegame.interfaces;

import android.content.Context;

/**
 * What the app hands an SDK: its lifecycle and the events it tracks.
 */
public abstract class SdkCallbacks {
    public abstract void onAppStart(Context context);

    public abstract void onAppResume(Context context);

    public abstract void onAppStop(Context context);

    public abstract void trackEvent(Context context, String action, String slot, String params);
}
