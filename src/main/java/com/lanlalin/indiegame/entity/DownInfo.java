/*
 * Read-only description of one app's newest build: its version code, status, download URL, and the
 * thresholds and version list used for forced updates. The listed versions are strings while every
 * other version field is an int, so comparing them needs a conversion. Fields absent from the
 * response stay 0 or null.
 */
package com.lanlalin.indiegame.entity;

import java.util.List;

/**
 * One app's latest version and its update rules; status 0, 1 or 2 picks how it is offered.
 */
public class DownInfo {
    private int newVersionCode;
    private int status;
    private String url;
    private int smallerThanVersion;
    private int forceUpdateMinVersionCode;
    private int forceUpdateMaxVersionCode;
    private List<String> needTobeForceUpdateVersions;

    public int getNewVersionCode() {
        return newVersionCode;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public int getSmallerThanVersion() {
        return smallerThanVersion;
    }

    public int getForceUpdateMinVersionCode() {
        return forceUpdateMinVersionCode;
    }

    public int getForceUpdateMaxVersionCode() {
        return forceUpdateMaxVersionCode;
    }

    public List<String> getNeedTobeForceUpdateVersions() {
        return needTobeForceUpdateVersions;
    }
}
