/*
 * The constructor sets the background colour from resources and starts the engine's avatar at
 * once; every other method becomes one named NativeEngine call with its arguments. onPause,
 * onResume and onDestroy are plain methods, not View callbacks, so the owner must call them from
 * its own lifecycle.
 */
package com.lanlalin.clothes;

import android.content.Context;
import android.view.View;

import com.lanlalin.indiegame.pixelRun3d.R;

import java.util.Map;

import engine.NativeEngine;

/**
 * The avatar surface of the home screen: the native engine draws the dressed avatar on it. It
 * starts the engine's avatar when created (the engine answers with "token.decoration.init.finish")
 * and hands each call on to the engine.
 */
public class EchoesGLSurfaceView extends View {

    public EchoesGLSurfaceView(Context context) {
        super(context);
        // Context.getColor(int) needs API level 23 or later.
        setBackgroundColor(context.getColor(R.color.home_avatar_bg));
        NativeEngine.startAvatar();
    }

    public void changeSex(int sex) {
        NativeEngine.call("changeSex", sex);
    }

    public void changeBackgroundImage(String image) {
        NativeEngine.call("changeBackgroundImage", image);
    }

    public void changePosition(float x, float y, float z) {
        NativeEngine.call("changePosition", x, y, z);
    }

    public void updateDecorations(Map<Long, String> decorations) {
        NativeEngine.call("updateDecorations", decorations);
    }

    public void onPause() {
        NativeEngine.call("avatarPause");
    }

    public void onResume() {
        NativeEngine.call("avatarResume");
    }

    public void onDestroy() {
        NativeEngine.call("avatarDestroy");
    }
}
