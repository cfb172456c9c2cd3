/*
 * main starts a GameServer, publishes its URL in the server.url system property and runs the
 * nested Launch class through JUnitCore, so Robolectric provides the Android environment. Launch
 * builds StartActivity and keeps draining the main looper and printing the visible texts until the
 * start page opens another activity. It checks that this activity is MainActivity, builds it with
 * the same Intent and prints the home screen. A screen is printed only when its text differs from
 * the last one printed.
 */
package com.lanlalin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanlalin.indiegame.view.activity.main.MainActivity;
import com.lanlalin.indiegame.view.activity.start.StartActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import gameserver.GameServer;

/**
 * The start command: starts the game-server stand-in, launches the app under Robolectric and prints
 * what each screen shows, from the start page to the home screen. Not a test.
 */
public class Start {

    public static void main(String[] args) {
        GameServer server = GameServer.start(0);
        // Set before JUnitCore runs, so code inside the Robolectric run reads the URL from this
        // property.
        System.setProperty("server.url", server.url());
        System.out.println("Game-server stand-in at " + server.url());
        Result result = new JUnitCore().run(Launch.class);
        // Failures from the run are only printed here; the exit status below reports whether there
        // were any.
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        /**
         * Text of the last printed screen. print compares against it so that an unchanged screen
         * is not printed again.
         */
        private String shown = "";

        @Test
        public void run() {
            // The emulated device has 2 GiB free, enough to unpack the bundled resources.
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            // The L suffix matters: 2 << 30 in int arithmetic would wrap to a negative number,
            // while 2L << 30 is 2147483648.
            memory.availMem = 2L << 30;
            shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
            Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            print("Start page", start);
            Intent home = null;
            // Polls for up to 30 seconds. Each pass drains the looper, prints the start page if it
            // changed and takes the next activity the app asked to start. The loop ends as soon as
            // one appears.
            for (long end = System.currentTimeMillis() + 30000; home == null && System.currentTimeMillis() < end; ) {
                settle();
                print("Start page", start);
                home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // A null Intent after the timeout and an Intent for any other class both fail, with
            // the Intent in the message.
            if (home == null || !MainActivity.class.getName().equals(home.getComponent().getClassName())) {
                throw new AssertionError("The start page did not open the home screen: " + home);
            }
            Activity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
            // Twenty settle passes give the home screen about a second of sleeps for background
            // answers to arrive before its text is printed.
            for (int i = 0; i < 20; i++) {
                settle();
            }
            print("Home screen", main);
        }

        private void settle() {
            // The first idle runs queued main-thread work, and the sleep lets background threads
            // finish and post their results. The second idle then runs what they posted.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of dropping it.
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }

        private void print(String screen, Activity activity) {
            List<String> texts = new ArrayList<>();
            collect(activity.getWindow().getDecorView(), texts);
            // Only dialogs that are still showing are read, each introduced by a [dialog] line.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    texts.add("[dialog]");
                    collect(dialog.getWindow().getDecorView(), texts);
                }
            }
            String now = String.join("\n  ", texts);
            if (!now.equals(shown)) {
                shown = now;
                System.out.println("== " + screen + " ==\n  " + now);
            }
        }

        private static void collect(View view, List<String> texts) {
            // An invisible or gone view ends the walk for its whole subtree.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // TextView also covers buttons and edit fields; a view with empty text adds nothing.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
                // A null content description prints as the word null.
                texts.add("[picture: " + view.getContentDescription() + "]");
            } else if (view instanceof ProgressBar) {
                ProgressBar bar = (ProgressBar) view;
                // Example: progress 40 of a maximum of 100 prints as [progress 40/100].
                texts.add("[progress " + bar.getProgress() + "/" + bar.getMax() + "]");
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    collect(group.getChildAt(i), texts);
                }
            }
        }
    }
}
