/*
 * Forwards to AccountApi.getUserInfo with the same Context and listener, so both send one GET to
 * /user/info whose answer is parsed as User.
 */
package com.lanlalin.indiegame.web;

import android.content.Context;

import com.lanlalin.common.base.web.OnResponseListener;
import com.lanlalin.greendao.entity.User;

/**
 * The home screen's user refresh: the same request as AccountApi.getUserInfo.
 */
public class HomeDataLoader {

    public static void getUserInfo(Context context, OnResponseListener<User> listener) {
        AccountApi.getUserInfo(context, listener);
    }
}
