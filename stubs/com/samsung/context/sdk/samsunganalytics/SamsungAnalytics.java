/*
 * A plain stand-in for the analytics SDK's SamsungAnalytics, which can't be had here. It sends
 * nothing anywhere: sendLog writes the event to the log under its own tag and answers 0.
 */
package com.samsung.context.sdk.samsunganalytics;

import android.app.Application;
import android.util.Log;

import java.util.Map;

public class SamsungAnalytics {
    public static final String TAG = "AnalyticsStandIn";

    private static SamsungAnalytics instance;
    private static Configuration configuration;

    public static void setConfiguration(Application application, Configuration config) {
        configuration = config;
    }

    public static synchronized SamsungAnalytics getInstance() {
        if (instance == null) {
            instance = new SamsungAnalytics();
        }
        return instance;
    }

    public int sendLog(Map<String, String> log) {
        Log.i(TAG, "screen=" + log.get(LogBuilders.SCREEN_VIEW)
                + " event=" + log.get(LogBuilders.EVENT_NAME)
                + " value=" + log.get(LogBuilders.EVENT_VALUE));
        return 0;
    }
}
