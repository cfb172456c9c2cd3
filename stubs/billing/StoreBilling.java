/*
 * Stand-in for the store's billing service, which can't be had here. A purchase is answered on the
 * main thread: not paid, unless a test's own call has set `paid`.
 */
package billing;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Consumer;

public final class StoreBilling {
    /** The answer to purchases; only a test's own call may set it. */
    public static boolean paid = false;

    public static void purchase(String productId, String userId, Consumer<Boolean> onResult) {
        boolean answer = paid;
        Log.i("StoreBilling", "purchase " + productId + " by " + userId + ": " + (answer ? "paid" : "not paid"));
        new Handler(Looper.getMainLooper()).post(() -> onResult.accept(answer));
    }
}
