/*
 * Game surface that forwards app events to NativeEngine, either as a named call with arguments or
 * as a dedicated start, server-info or exit call. The last surface built is kept in a static field
 * so code without a reference can reach it. SetMainHandler must run before startGame or gameExit,
 * since both hand the engine the stored handler.
 */
package com.lanlalin.blockmango;

import android.opengl.GLSurfaceView;

import engine.NativeEngine;

/**
 * The game surface: the GL view the native engine draws on. Each call is handed to the engine.
 */
public class EchoesGLSurfaceView extends GLSurfaceView {
    private static EchoesGLSurfaceView instance;
    private final EchoesActivity activity;
    private final String serverUrl;
    private EchoesHandler mainHandler;

    public EchoesGLSurfaceView(EchoesActivity activity, String serverUrl) {
        super(activity);
        this.activity = activity;
        this.serverUrl = serverUrl;
        // A newer surface replaces an older one here; release clears the field only when it still
        // points to the surface being released.
        instance = this;
    }

    /** The surface of the game being played, or null when none is. */
    public static EchoesGLSurfaceView getInstance() {
        return instance;
    }

    public void setEchoesRenderer(EchoesRenderer renderer) {
        // GLSurfaceView needs the client version set before setRenderer, which may be called only
        // once per view.
        setEGLContextClientVersion(2);
        setRenderer(renderer);
    }

    public void SetMainHandler(EchoesHandler handler) {
        mainHandler = handler;
    }

    void startGame(String gameId) {
        // The engine type is read from settings on each start and is 1 when nothing is stored.
        NativeEngine.startGame(activity, mainHandler, EngineEnv.getCurUseEngineTypeInGame(activity), gameId);
    }

    void onServerInfo(String gameId) {
        NativeEngine.serverInfo(gameId, serverUrl);
    }

    void onEditBoxText(String text) {
        NativeEngine.call("editBoxText", text);
    }

    public void onGameActionTrigger(int action) {
        NativeEngine.call("gameAction", action);
    }

    public void onRechargeResult(int type, int result) {
        NativeEngine.call("rechargeResult", type, result);
    }

    public void gameExit() {
        NativeEngine.gameExit(activity, mainHandler);
    }

    public void onFriendOperationForAppHttpResult(int code, long id) {
        NativeEngine.call("friendResult", code, id);
    }

    public void onWatchAdSuccess(int adType) {
        NativeEngine.call("watchAdSuccess", adType);
    }

    public void onCloseAd(int adType) {
        NativeEngine.call("closeAd", adType);
    }

    void release() {
        NativeEngine.call("release");
        if (instance == this) {
            instance = null;
        }
    }
}
