/*
 * Stand-in for the native game engine (the C++ library behind both EchoesGLSurfaceViews: the game
 * surface com.lanlalin.blockmango.EchoesGLSurfaceView and the avatar surface
 * com.lanlalin.clothes.EchoesGLSurfaceView), which can't be had here. It draws nothing and waits on
 * no frame (GL never draws under Robolectric). It keeps every call it gets, in order, as one line
 * "name arg arg ..." (also logged under the tag NativeEngine), so a run or a test reads them back.
 *
 * API for the surfaces:
 *   call(name, args...)   records a call, e.g. call("changeSex", 2) keeps "changeSex 2".
 *   calls()               the lines kept so far (a copy); clear() forgets them.
 *   startAvatar()         the avatar surface starts: keeps "startAvatar" and answers on the main
 *                         thread with the Messenger token "token.decoration.init.finish".
 *   startGame(activity, mainHandler, engineType, gameId)   the game surface starts a game: keeps
 *                         "startGame type gameId"; engine 1 answers at once through mainHandler
 *                         with activity.RemoveLoadingView(); engine 2 first asks
 *                         activity.onEngine2GetServerInfo() and answers when serverInfo comes.
 *   serverInfo(gameId, serverUrl)   keeps "serverInfo gameId serverUrl"; answers a waiting start.
 *   gameExit(activity, mainHandler)   keeps "gameExit"; leaves the game and answers through
 *                         mainHandler with activity.onGameExit().
 */
package engine;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lanlalin.blockmango.EchoesActivity;
import com.lanlalin.common.messenger.Messenger;

import java.util.ArrayList;
import java.util.List;

public final class NativeEngine {
    private static final List<String> CALLS = new ArrayList<>();
    private static EchoesActivity waiting;
    private static Handler waitingHandler;

    public static synchronized void call(String name, Object... args) {
        StringBuilder line = new StringBuilder(name);
        for (Object arg : args) {
            line.append(' ').append(arg);
        }
        CALLS.add(line.toString());
        Log.i("NativeEngine", line.toString());
    }

    public static synchronized List<String> calls() {
        return new ArrayList<>(CALLS);
    }

    public static synchronized void clear() {
        CALLS.clear();
    }

    public static void startAvatar() {
        call("startAvatar");
        new Handler(Looper.getMainLooper()).post(() -> Messenger.getDefault().sendNoMsg("token.decoration.init.finish"));
    }

    public static synchronized void startGame(EchoesActivity activity, Handler mainHandler, int engineType, String gameId) {
        call("startGame", engineType, gameId);
        if (engineType == 1) {
            mainHandler.post(activity::RemoveLoadingView);
        } else {
            waiting = activity;
            waitingHandler = mainHandler;
            mainHandler.post(activity::onEngine2GetServerInfo);
        }
    }

    public static void gameExit(EchoesActivity activity, Handler mainHandler) {
        call("gameExit");
        mainHandler.post(activity::onGameExit);
    }

    public static synchronized void serverInfo(String gameId, String serverUrl) {
        call("serverInfo", gameId, serverUrl);
        if (waiting != null) {
            waitingHandler.post(waiting::RemoveLoadingView);
            waiting = null;
        }
    }
}
