/*
 * A static mutable flag with no synchronization, shared across the app.
 */
package com.lanlalin.game;

/**
 * Which engine the bundled resources and maps are unpacked for: false (engine 1) unless set before
 * the start page unpacks them.
 */
public class EngineVersion {
    public static boolean isV2 = false;
}
