/*
 * Keeps the avatar surface it creates so later decoration updates reach it; createSurfaceView must
 * run first, and each call replaces the kept surface.
 */
package com.lanlalin.indiegame.engine.clothes;

import android.app.Activity;
import android.databinding.ObservableMap;

import com.lanlalin.clothes.EchoesGLSurfaceView;

/**
 * Dresses the home screen's avatar: makes its surface and hands it the decorations to show.
 */
public class ClothesRenderer {
    private EchoesGLSurfaceView surfaceView;

    public EchoesGLSurfaceView createSurfaceView(Activity activity) {
        surfaceView = new EchoesGLSurfaceView(activity);
        return surfaceView;
    }

    public void updateDecorations(ObservableMap<Long, String> decorations) {
        // Before createSurfaceView the field is null and this call throws NullPointerException.
        surfaceView.updateDecorations(decorations);
    }
}
