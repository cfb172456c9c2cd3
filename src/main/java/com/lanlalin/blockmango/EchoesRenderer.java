/*
 * Renderer methods run on the GL thread: surface creation passes the channel to the engine, each
 * resize sets the viewport to the whole surface and reports width and height, and each frame
 * clears the colour buffer.
 */
package com.lanlalin.blockmango;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import engine.NativeEngine;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the engine's frames on the game surface's GL thread (never called under Robolectric).
 */
public class EchoesRenderer implements GLSurfaceView.Renderer {
    private final String channel;

    public EchoesRenderer(Context context, String channel) {
        this.channel = channel;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Runs again whenever GL recreates the surface, so the channel is sent each time.
        NativeEngine.call("surfaceCreated", channel);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        NativeEngine.call("surfaceChanged", width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
