/*
 * Read-only holder of four server switches; with no setters or constructor, each field keeps its
 * Java default, false or 0, unless filled reflectively from the response.
 */
package com.lanlalin.indiegame.entity;

/**
 * App switches from the server (GET /config/app).
 */
public class AppConfig {
    private boolean showActivity;
    private int activityVersionCode;
    private boolean openUpdateSO;
    private boolean showMoreGame;

    public boolean isShowActivity() {
        return showActivity;
    }

    public int getActivityVersionCode() {
        return activityVersionCode;
    }

    public boolean isOpenUpdateSO() {
        return openUpdateSO;
    }

    public boolean isShowMoreGame() {
        return showMoreGame;
    }
}
