/*
 * Holds one static report adapter that init sets and passes events to it. Until init runs, or if
 * init is given null, events are dropped.
 */
package com.lanlalin.common.interfaces;

import android.content.Context;

import com.sandboxl.library.libmobclickagent.MobclickReportAdapter;

/**
 * Forwards the app's analytics events to the adapter the App hands in at start.
 */
public class ReportDataAdapter {
    private static MobclickReportAdapter adapter;

    /**
     * The context is not kept. A second call replaces the adapter.
     */
    public static void init(Context context, MobclickReportAdapter reportAdapter) {
        adapter = reportAdapter;
    }

    public static void onEvent(Context context, String event) {
        // Sends the event with a null value.
        onEvent(context, event, null);
    }

    public static void onEvent(Context context, String event, String value) {
        if (adapter != null) {
            adapter.onEvent(context, event, value);
        }
    }
}
