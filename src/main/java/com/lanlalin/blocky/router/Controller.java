/*
 * Stores the realms result together with the controller type it belongs to.
 */
package com.lanlalin.blocky.router;

import com.lanlalin.blocky.entity.EnterRealmsResult;

/**
 * Holds the realms result a game was started with.
 */
public interface Controller {
    EnterRealmsResult getEnterRealmsResult();

    boolean isInit();

    void setEnterRealmsResult(ControllerType type, EnterRealmsResult result);
}
