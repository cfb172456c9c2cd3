/*
 * Vibrates the device for a given number of milliseconds through the system vibrator service.
 */
package app.resources;

import android.content.Context;
import android.os.Vibrator;

/**
 * Vibration Helper
 */

public class VibrateHelper {
    public static void vibrate2(Context context, int milliseconds) {
        Vibrator vib = (Vibrator) context.getSystemService(context.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }
}
