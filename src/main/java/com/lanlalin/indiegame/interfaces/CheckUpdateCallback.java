/*
 * One method, so a lambda fits; DialogHelper.showDialog calls it only on a cancel without a
 * confirm.
 */
package com.lanlalin.indiegame.interfaces;

/**
 * Called when the user turns an optional update down.
 */
public interface CheckUpdateCallback {
    void onCancel();
}
