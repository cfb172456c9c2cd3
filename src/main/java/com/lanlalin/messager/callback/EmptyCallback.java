/*
 * A callback with no arguments, run by MessageDispatcher for subscriptions made through
 * subscribeEmpty.
 */
package com.lanlalin.messager.callback;

public interface EmptyCallback {
    void onCall();
}
