/*
 * Read-only pair of a must-download flag and the download URL; both keep false and null unless
 * filled.
 */
package com.lanlalin.indiegame.entity;

/**
 * Whether the engine library must be downloaded, and from where (GET /res/check).
 */
public class ResCheckEntity {
    private boolean update;
    private String url;

    public boolean isUpdate() {
        return update;
    }

    public String getUrl() {
        return url;
    }
}
