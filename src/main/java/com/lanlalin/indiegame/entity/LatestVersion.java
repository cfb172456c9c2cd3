/*
 * Read-only map from app key to DownInfo; the map is null until filled, and a missing key gives
 * null.
 */
package com.lanlalin.indiegame.entity;

import java.util.Map;

/**
 * Latest versions by app key, e.g. "pixelRun3d" (GET /version/latest).
 */
public class LatestVersion {
    private Map<String, DownInfo> downInfoMap;

    public Map<String, DownInfo> getDownInfoMap() {
        return downInfoMap;
    }
}
