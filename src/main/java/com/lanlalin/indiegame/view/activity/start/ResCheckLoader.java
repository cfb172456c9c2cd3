/*
 * Sends one GET to /res/check with an empty parameter map. The reply is parsed as ResCheckEntity
 * and delivered, like any error, to the caller's listener.
 */
package com.lanlalin.indiegame.view.activity.start;

import android.content.Context;

import com.lanlalin.common.base.web.OnResponseListener;
import com.lanlalin.common.base.web.WebRequest;
import com.lanlalin.indiegame.entity.ResCheckEntity;

import java.util.Collections;

/**
 * Asks the server whether a newer engine library (SO) is to be downloaded.
 */
public class ResCheckLoader {
    public void check(Context context, OnResponseListener<ResCheckEntity> listener) {
        WebRequest.get("/res/check", Collections.emptyMap(), ResCheckEntity.class, listener);
    }
}
