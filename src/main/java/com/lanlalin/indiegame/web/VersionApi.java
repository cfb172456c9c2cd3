/*
 * One GET to /version/latest with no query. The answer is parsed into LatestVersion and handed to
 * the given listener.
 */
package com.lanlalin.indiegame.web;

import android.content.Context;

import com.lanlalin.common.base.web.OnResponseListener;
import com.lanlalin.common.base.web.WebRequest;
import com.lanlalin.indiegame.entity.LatestVersion;

/**
 * The latest app version request of the start page.
 */
public class VersionApi {

    public static void getLatestVersion(Context context, OnResponseListener<LatestVersion> listener) {
        WebRequest.get("/version/latest", null, LatestVersion.class, listener);
    }
}
