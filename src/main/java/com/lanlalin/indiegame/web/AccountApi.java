/*
 * Static wrappers that turn account calls into WebRequest GET or POST calls on fixed paths. Each
 * one names the class or Gson type the answer is parsed into and passes the listener through
 * unchanged. None of them reads the Context. Small request bodies are one-entry maps, and list
 * answers are described with a TypeToken so the element type survives erasure.
 */
package com.lanlalin.indiegame.web;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.lanlalin.common.base.web.OnResponseListener;
import com.lanlalin.common.base.web.WebRequest;
import com.lanlalin.greendao.entity.Game;
import com.lanlalin.greendao.entity.User;
import com.lanlalin.indiegame.entity.AppConfig;
import com.lanlalin.indiegame.entity.AuthenticationEntity;
import com.lanlalin.indiegame.entity.EmailBindForm;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Account, email, app config and more-games requests.
 */
public class AccountApi {

    public static void register(Context context, User user, OnResponseListener<User> listener) {
        WebRequest.post("/user/register", user, User.class, listener);
    }

    public static void getUserInfo(Context context, OnResponseListener<User> listener) {
        WebRequest.get("/user/info", null, User.class, listener);
    }

    public static void getAuthenticationStatus(Context context, OnResponseListener<String> listener) {
        WebRequest.get("/user/authentication", null, String.class, listener);
    }

    public static void submitAuthentication(Context context, AuthenticationEntity entity, OnResponseListener<String> listener) {
        WebRequest.post("/user/authentication", entity, String.class, listener);
    }

    public static void getAppConfig(Context context, OnResponseListener<AppConfig> listener) {
        WebRequest.get("/config/app", null, AppConfig.class, listener);
    }

    public static void sendEmailVerifyCode(Context context, String email, OnResponseListener listener) {
        // The body is a one-entry map keyed email, and the answer is parsed as a plain Object.
        WebRequest.post("/email/code", Collections.singletonMap("email", email), Object.class, listener);
    }

    /**
     * cmd "email.bind" binds the form's email; "unbind.email" (form null) removes the bound one.
     */
    public static void bindEmail(Context context, String cmd, EmailBindForm form, OnResponseListener listener) {
        // The literal comes first in equals, so a null cmd does not throw. A null cmd and any cmd
        // other than email.bind both go to the unbind path.
        WebRequest.post("email.bind".equals(cmd) ? "/email/bind" : "/email/unbind", form, User.class, listener);
    }

    /**
     * refresh: the caller holds no list, so a fresh one is wanted; useCache: the server may answer
     * with the list it gave last time. The server answers from that list only when cache=true.
     */
    public static void getMoreGames(Context context, boolean refresh, boolean useCache, OnResponseListener<List<Game>> listener) {
        Map<String, String> query = new HashMap<>();
        // Example: refresh true with useCache true sends cache=false; only refresh false together
        // with useCache true sends cache=true.
        query.put("cache", String.valueOf(useCache && !refresh));
        WebRequest.get("/game/more", query, new TypeToken<List<Game>>() {}.getType(), listener);
    }
}
