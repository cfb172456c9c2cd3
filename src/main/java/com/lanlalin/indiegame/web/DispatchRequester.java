/*
 * Builds GET requests for one game's dispatch, detail, ad reward and turntable data. Every request
 * carries gameId in its query. query() adds the cache flag only for the two calls that take
 * forceRefresh, so dispatch and detail never send one.
 */
package com.lanlalin.indiegame.web;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.lanlalin.common.base.web.OnResponseListener;
import com.lanlalin.common.base.web.WebRequest;
import com.lanlalin.greendao.entity.Dispatch;
import com.lanlalin.greendao.entity.Game;
import com.lanlalin.indiegame.entity.AdsTurntableInfo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests about one game. forceRefresh asks the server for a newly computed answer; without it
 * the server may repeat the answer it gave last time (cache=true).
 */
public class DispatchRequester {

    /**
     * forceRefresh is a boxed Boolean so that null can mean no cache key at all. True sends
     * cache=false and false sends cache=true.
     */
    private static Map<String, String> query(String gameId, Boolean forceRefresh) {
        Map<String, String> query = new HashMap<>();
        query.put("gameId", gameId);
        if (forceRefresh != null) {
            query.put("cache", String.valueOf(!forceRefresh));
        }
        return query;
    }

    public static void getDispatch(Context context, String gameId, OnResponseListener<Dispatch> listener) {
        WebRequest.get("/game/dispatch", query(gameId, null), Dispatch.class, listener);
    }

    public static void getGameDetail(Context context, String gameId, OnResponseListener<Game> listener) {
        WebRequest.get("/game/detail", query(gameId, null), Game.class, listener);
    }

    public static void getAdsReward(Context context, String gameId, boolean forceRefresh, OnResponseListener<String> listener) {
        WebRequest.get("/game/reward", query(gameId, forceRefresh), String.class, listener);
    }

    public static void getTurntableInfo(Context context, String gameId, boolean forceRefresh,
                                        OnResponseListener<List<AdsTurntableInfo>> listener) {
        // The anonymous TypeToken subclass records List<AdsTurntableInfo> so Gson can build
        // elements of the right type.
        Type type = new TypeToken<List<AdsTurntableInfo>>() {}.getType();
        WebRequest.get("/game/turntable", query(gameId, forceRefresh), type, listener);
    }
}
