/*
 * Checks that Messenger delivers a message only to handlers registered under the same token and,
 * for sent payloads, the same payload class. Unregistering a recipient must drop all of its
 * handlers. The String handler on the sex token never fires because the payload is an Integer, and
 * a token with no handlers is silently ignored.
 */
package com.lanlalin.common.messenger;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MessengerTest {

    @Test
    public void deliversByTokenAndPayloadClassUntilUnregistered() {
        Messenger messenger = new Messenger();
        List<Object> got = new ArrayList<>();
        Object recipient = new Object();
        messenger.register(recipient, "token.login.success", () -> got.add("login"));
        messenger.register(recipient, "token.register.detail.sex", Integer.class, got::add);
        messenger.register(new Object(), "token.register.detail.sex", String.class, got::add);

        messenger.sendNoMsg("token.login.success");
        messenger.send(2, "token.register.detail.sex");
        messenger.sendNoMsg("token.refresh.money");
        assertEquals(List.of("login", 2), got);

        // After this only the String handler of the other recipient remains, and neither later
        // send matches it, so the list stays at 2 entries.
        messenger.unregister(recipient);
        messenger.sendNoMsg("token.login.success");
        messenger.send(1, "token.register.detail.sex");
        assertEquals(2, got.size());
    }
}
