/*
 * Checks MessageDispatcher's routing by key and message name on a new instance, so the shared
 * singleton's subscribers are not involved. Handlers run in the order they were added, handlers
 * without parameters still run for a send with parameters, and removing a key drops every handler
 * added under it.
 */
package com.lanlalin.messager;

import static org.junit.Assert.assertEquals;

import com.lanlalin.messager.callback.MessageParams;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageDispatcherTest {

    @Test
    public void deliversUntilTheKeyIsUnsubscribed() {
        MessageDispatcher dispatcher = new MessageDispatcher();
        List<String> got = new ArrayList<>();
        // A handler with parameters reads the long, which falls back to 0 when a plain send
        // carries no value.
        dispatcher.subscribe(1, "check.back", p -> got.add("params " + p.getLong("game.friend.id.back", 0L)));
        dispatcher.subscribeEmpty(1, "check.back", () -> got.add("empty 1"));
        dispatcher.register(2, "check.back", () -> got.add("empty 2"));

        MessageParams params = new MessageParams();
        params.putObject("game.friend.id.back", 42L);
        dispatcher.sendWithParams("check.back", params);
        dispatcher.send("check.back");
        // A name with no subscribers reaches no handler, which is why the expected list has only
        // six entries.
        dispatcher.send("other");
        assertEquals(List.of("params 42", "empty 1", "empty 2", "params 0", "empty 1", "empty 2"), got);

        got.clear();
        // unsubscribe(1) removes both of key 1's handlers. unregister(2) then removes the last
        // one, so the final send adds nothing.
        dispatcher.unsubscribe(1);
        dispatcher.send("check.back");
        dispatcher.unregister(2);
        dispatcher.send("check.back");
        assertEquals(List.of("empty 2"), got);
    }
}
