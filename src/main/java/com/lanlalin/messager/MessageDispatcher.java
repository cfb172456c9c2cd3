/*
 * One shared instance keeps a flat list of subscriptions. Each subscription ties an int key and a
 * message name to either a no-argument callback or a MessageParams callback. Adding and removing
 * go through synchronized methods. Sending first moves itself onto the main looper, then matches
 * subscriptions by exact message name and calls them in subscription order.
 */
package com.lanlalin.messager;

import android.os.Handler;
import android.os.Looper;

import com.lanlalin.messager.callback.EmptyCallback;
import com.lanlalin.messager.callback.MessageParams;
import com.lanlalin.messager.callback.ParamsCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * In-process message bus. Subscriptions are kept under their owner's key (its hashCode), several
 * per key, and dropped together by unregister/unsubscribe with that key. Callbacks run on the main
 * thread: at once when the sender is on it, else posted there.
 */
public class MessageDispatcher {
    private static final MessageDispatcher INSTANCE = new MessageDispatcher();

    private static class Subscription {
        final int key;
        final String msg;
        /**
         * The subscribe methods set exactly one of empty and params, and sendWithParams uses that
         * to decide which callback to call.
         */
        final EmptyCallback empty;
        final ParamsCallback params;

        Subscription(int key, String msg, EmptyCallback empty, ParamsCallback params) {
            this.key = key;
            this.msg = msg;
            this.empty = empty;
            this.params = params;
        }
    }

    private final List<Subscription> subscriptions = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static MessageDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * An owner's subscriptions are made under its hashCode, so there is nothing to record here;
     * unregister(owner) drops them.
     */
    public void register(Object owner) {
    }

    public void unregister(Object owner) {
        // Drops every subscription whose key equals owner.hashCode(), so two owners with the same
        // hash share one set of subscriptions.
        unsubscribe(owner.hashCode());
    }

    public void register(int key, String msg, EmptyCallback callback) {
        subscribeEmpty(key, msg, callback);
    }

    public void unregister(int key) {
        unsubscribe(key);
    }

    public synchronized void subscribe(int key, String msg, ParamsCallback callback) {
        // Duplicates are kept: subscribing the same key, name and callback twice makes it run
        // twice on each send.
        subscriptions.add(new Subscription(key, msg, null, callback));
    }

    public synchronized void subscribeEmpty(int key, String msg, EmptyCallback callback) {
        subscriptions.add(new Subscription(key, msg, callback, null));
    }

    public synchronized void unsubscribe(int key) {
        subscriptions.removeIf(s -> s.key == key);
    }

    public void send(String msg) {
        // A fresh empty MessageParams is passed, so params callbacks never receive null and their
        // getters return the defaults.
        sendWithParams(msg, new MessageParams());
    }

    public void sendWithParams(String msg, MessageParams params) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Reposts the same call to the main thread and returns at once, so the sender does not
            // wait for the callbacks.
            mainHandler.post(() -> sendWithParams(msg, params));
            return;
        }
        // Matches are copied under the lock and called outside it. A callback may therefore
        // subscribe or unsubscribe without changing the list being iterated, and other threads are
        // not blocked while callbacks run.
        List<Subscription> found = new ArrayList<>();
        synchronized (this) {
            for (Subscription s : subscriptions) {
                if (s.msg.equals(msg)) {
                    found.add(s);
                }
            }
        }
        for (Subscription s : found) {
            if (s.empty != null) {
                s.empty.onCall();
            } else {
                s.params.onCall(params);
            }
        }
    }
}
