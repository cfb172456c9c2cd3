/*
 * Checks runtime permissions and requests the ones not yet granted.
 */
package com.lanlalin.common.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /** True when every permission is granted; otherwise asks for the missing ones and gives false. */
    public static boolean checkAndApplyfPermissionActivity(Activity activity, String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Activity's checkSelfPermission and requestPermissions exist only from API 23.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // The answer arrives later in onRequestPermissionsResult with the same requestCode. An
        // empty permissions array returns true without any request.
        activity.requestPermissions(missing.toArray(new String[0]), requestCode);
        return false;
    }
}
