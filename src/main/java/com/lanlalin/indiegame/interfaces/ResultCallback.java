/*
 * One generic method, so a lambda can take a result of any type T.
 */
package com.lanlalin.indiegame.interfaces;

/**
 * Hands a loaded result to the caller.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);
}
