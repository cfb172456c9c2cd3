/*
 * Base activity that hosts the native game engine: it owns the GL surface and renderer, two
 * main-looper handlers for engine requests, and the callbacks the engine makes into the app.
 * Lifecycle events are handed on to the surface, which is null until the subclass builds it, so
 * every lifecycle method checks it first. The start runs from onPostCreate, after onCreate has
 * finished. The abstract methods let the subclass supply the dialogs, tips and loading views.
 */
package com.lanlalin.blockmango;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.lanlalin.common.messenger.Messenger;
import com.lanlalin.messager.MessageDispatcher;

/**
 * Hosts the native engine: the game surface and its renderer, the handlers the engine's requests
 * arrive on, and the calls the engine makes into the app. The subclass builds the views in
 * onCreate; the game starts (DoMainInit) once they exist.
 */
public abstract class EchoesActivity extends Activity {
    /**
     * No code here assigns it; it stays null until a subclass does.
     */
    protected EchoesHandler mHandler;
    // Main looper: 16 hands the engine its server info, 17 shows the failure tips.
    protected final Handler mChildHandler = new Handler(Looper.getMainLooper(), this::handleChildMessage);
    protected EchoesGLSurfaceView mGLSurfaceView;
    protected EchoesRenderer mRenderer;
    /**
     * Game id used for message 16 here and for the start request in EchoesHandler.
     */
    protected String mGameId;

    public abstract void DoMainInit();

    public abstract void SetUpdateTips(String message);

    public abstract void SetVersionText(String localVersionName, String serverVersionName);

    public abstract void addLoadingView();

    public abstract void RemoveLoadingView();

    public abstract void showDialog(String title, String content);

    public abstract void showEditTextDialog(String title, String content, int inputMode, int inputFlag, int returnType, int maxLength);

    public abstract void onLoadingTips(String message, boolean retry);

    protected abstract void showFailedDialogForEngine2(String tips, boolean showInDialog);

    public abstract void onEngine2GetServerInfo();

    /**
     * Returning true for every message keeps Handler's own handleMessage from running. Any other
     * what value is dropped, and 16 is dropped while there is no surface. Missing bundle keys give
     * null tips and false.
     */
    private boolean handleChildMessage(Message msg) {
        if (msg.what == 16 && mGLSurfaceView != null) {
            mGLSurfaceView.onServerInfo(mGameId);
        } else if (msg.what == 17) {
            showFailedDialogForEngine2(msg.getData().getString("tips"), msg.getData().getBoolean("showInDialog"));
        }
        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // No surface means onCreate closed the activity before building the views.
        if (mGLSurfaceView != null && !isFinishing()) {
            DoMainInit();
        }
    }

    protected void toggleHideBar() {
        // IMMERSIVE_STICKY lets a swipe show the bars for a moment and then hides them again, so
        // the game keeps the full screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** Makes this activity an owner of message subscriptions, which are kept under its hashCode. */
    protected void initBroadcastReceiver() {
        MessageDispatcher.getInstance().register(this);
    }

    /** Action 8: the engine saved a screenshot at payLoad, which is added to the gallery. */
    public void onAppActionTrigger(int action, String payLoad) {
        // Null or empty payloads are skipped; scanFile gets no MIME type and no completion
        // callback.
        if (action == 8 && !TextUtils.isEmpty(payLoad)) {
            MediaScannerConnection.scanFile(this, new String[]{payLoad}, null, null);
        }
    }

    /** The engine has left the game (party exit): back to the home screen. */
    public void onGameExit() {
        finish();
        Messenger.getDefault().sendNoMsg("token.game.back.app");
    }

    /** The loading views are gone: the game takes the whole screen again. */
    public void onLoadMapComplete() {
        toggleHideBar();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // GLSurfaceView needs the host's pause and resume to stop and restart its rendering
        // thread.
        if (mGLSurfaceView != null) {
            mGLSurfaceView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mGLSurfaceView != null) {
            mGLSurfaceView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGLSurfaceView != null) {
            // release sends the engine's release call and clears the surface's static instance if
            // it still points here.
            mGLSurfaceView.release();
        }
    }
}
