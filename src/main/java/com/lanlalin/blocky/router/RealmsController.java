/*
 * Process-wide holder: each newInstance replaces the previous controller, so getMe returns null
 * before the first call and the newest one after.
 */
package com.lanlalin.blocky.router;

import android.content.Context;

import com.lanlalin.blocky.entity.EnterRealmsResult;

/**
 * The controller of the running game: newInstance makes it and getMe gives it back.
 */
public class RealmsController implements Controller {
    private static Controller me;
    private ControllerType type;
    private EnterRealmsResult enterRealmsResult;

    public static Controller newInstance(Context context) {
        me = new RealmsController();
        return me;
    }

    public static Controller getMe() {
        return me;
    }

    @Override
    public EnterRealmsResult getEnterRealmsResult() {
        return enterRealmsResult;
    }

    @Override
    public boolean isInit() {
        // True only after setEnterRealmsResult was given a non-null type.
        return type != null;
    }

    @Override
    public void setEnterRealmsResult(ControllerType type, EnterRealmsResult result) {
        this.type = type;
        // Type and result are replaced together; a null type turns isInit back to false.
        this.enterRealmsResult = result;
    }
}
