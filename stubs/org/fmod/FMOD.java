/*
 * Stand-in for the FMOD audio engine's Java side (a native library that can't be had here). The
 * game calls only init before the engine starts; it plays no sound and logs the call.
 */
package org.fmod;

import android.content.Context;
import android.util.Log;

public class FMOD {

    public static void init(Context context) {
        Log.i("FMOD", "init " + context.getPackageName());
    }
}
