/*
 * Keeps one list of registrations, each with a recipient, a token, and either a no-argument action
 * or a typed one-argument action. register and unregister change the list under the instance lock.
 * send and sendNoMsg copy the matching entries under that lock and then run the actions outside
 * it, so an action may register or unregister without a concurrent-modification error. The list
 * holds recipients strongly until unregister is called for them.
 */
package com.lanlalin.common.messenger;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Token-keyed messages between parts of the app, delivered at once on the sender's thread.
 * send(payload, token) reaches the recipients registered for that token with a class the payload
 * is an instance of; sendNoMsg(token) reaches those registered without a payload.
 */
public class Messenger {
    private static final Messenger DEFAULT = new Messenger();

    private static class Registration {
        final Object recipient;
        final String token;
        final Class<?> type;
        final Action0 action0;
        final Action1<Object> action1;

        Registration(Object recipient, String token, Class<?> type, Action0 action0, Action1<Object> action1) {
            this.recipient = recipient;
            this.token = token;
            this.type = type;
            this.action0 = action0;
            this.action1 = action1;
        }
    }

    /**
     * Registration order is delivery order. The same recipient and token may be added twice, and
     * that recipient then gets the message once per entry.
     */
    private final List<Registration> registrations = new ArrayList<>();

    public static Messenger getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object recipient, String token, Action0 action) {
        registrations.add(new Registration(recipient, token, null, action, null));
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> void register(Object recipient, String token, Class<T> tClass, Action1<T> action) {
        registrations.add(new Registration(recipient, token, tClass, null, (Action1<Object>) action));
    }

    /**
     * Matches by identity and removes every registration of that recipient, across all tokens.
     */
    public synchronized void unregister(Object recipient) {
        registrations.removeIf(r -> r.recipient == recipient);
    }

    public void send(Object payload, String token) {
        for (Registration r : matching(token)) {
            // A no-argument entry has a null action1, so the check stops before it reads the null
            // type. For example, type Integer with payload 5 runs, while payload "5" is skipped.
            // isInstance(null) is false, so a null payload reaches no one.
            if (r.action1 != null && r.type.isInstance(payload)) {
                r.action1.call(payload);
            }
        }
    }

    public void sendNoMsg(String token) {
        for (Registration r : matching(token)) {
            if (r.action0 != null) {
                r.action0.call();
            }
        }
    }

    /**
     * Returns a new list, so the caller iterates a snapshot that later registrations don't change.
     */
    private synchronized List<Registration> matching(String token) {
        List<Registration> found = new ArrayList<>();
        for (Registration r : registrations) {
            // A null token passed in simply matches nothing.
            if (r.token.equals(token)) {
                found.add(r);
            }
        }
        return found;
    }
}
