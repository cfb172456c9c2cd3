/*
 * Shares the last app config, latest-version and resource-check answers across the app. Callers
 * store them through the setters and read them back through the getters, which give null until
 * set.
 */
package com.lanlalin.indiegame.entity;

/**
 * The server's app-wide answers, kept for the process: one shared instance.
 */
public class AppInfoCenter {
    private static final AppInfoCenter INSTANCE = new AppInfoCenter();

    private AppConfig appConfig;
    private LatestVersion latestVersion;
    private ResCheckEntity resCheckEntity;

    /**
     * Despite its name this returns the one eagerly created instance on every call, so all callers
     * see the same three fields.
     */
    public static AppInfoCenter newInstance() {
        return INSTANCE;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    public LatestVersion getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(LatestVersion latestVersion) {
        this.latestVersion = latestVersion;
    }

    public ResCheckEntity getResCheckEntity() {
        return resCheckEntity;
    }

    public void setResCheckEntity(ResCheckEntity resCheckEntity) {
        this.resCheckEntity = resCheckEntity;
    }
}
