/*
 * A callback run by MessageDispatcher for subscriptions made through subscribe; it receives the
 * message's MessageParams.
 */
package com.lanlalin.messager.callback;

public interface ParamsCallback {
    void onCall(MessageParams params);
}
