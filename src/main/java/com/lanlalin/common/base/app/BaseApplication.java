/*
 * getContext returns null until Application.onCreate has run; after that it holds the application
 * context for the whole process.
 */
package com.lanlalin.common.base.app;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for code that has none at hand.
 */
public class BaseApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
