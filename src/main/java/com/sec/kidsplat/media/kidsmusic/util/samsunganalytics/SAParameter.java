/*
 * Analytics constants: screen and event ids, plus the tracking id and UI version that
 * SALogUtil.init sends in its configuration.
 */
package com.sec.kidsplat.media.kidsmusic.util.samsunganalytics;

public final class SAParameter {

    public static final String SA_KIDS_MODE_NATIVE_APPS_SCREEN_ID = "101";
    public static final String SA_KIDS_MUSIC_USAGE_TIME_EVENT_ID = "1105";

    public static final String KIDSMODE_UI_VERSION = "1.6";
    public static final String TRACKING_ID = "YOUR_TRACKING_ID";
}
