/*
 * server() starts one GameServer on its first call and reuses it afterwards. waitFor spins the
 * main looper until a condition holds or five seconds pass.
 */
package com.lanlalin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import gameserver.GameServer;

/** Starts the game-server stand-in once and waits for answers that arrive on the main looper. */
public final class TestSupport {
    private static GameServer server;

    public static synchronized GameServer server() {
        if (server == null) {
            server = GameServer.start(0);
        }
        // Set on every call, not only the first, so the property points at the shared server
        // whichever test asks.
        System.setProperty("server.url", server.url());
        return server;
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Idling first lets answers already posted to the main looper run before the condition
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 5 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
