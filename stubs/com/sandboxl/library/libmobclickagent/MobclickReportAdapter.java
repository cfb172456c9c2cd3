/*
 * Stand-in for the analytics SDK's report adapter (not served here): each event is written to the
 * log instead of being sent to the analytics service.
 */
package com.sandboxl.library.libmobclickagent;

import android.content.Context;
import android.util.Log;

public class MobclickReportAdapter {

    public void onEvent(Context context, String event, String value) {
        Log.i("MobclickReport", value == null ? event : event + " = " + value);
    }
}
