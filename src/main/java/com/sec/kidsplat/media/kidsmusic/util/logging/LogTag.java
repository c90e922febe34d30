/*
 * Shared log tags; each derived tag prefixes MUSIC, so EXCEPTION is "LogMusic:exception".
 */
package com.sec.kidsplat.media.kidsmusic.util.logging;

public class LogTag {
    public static final String MUSIC = "LogMusic";
    public static final String EXCEPTION = MUSIC + ":exception";
    public static final String IO = MUSIC + ":IOException";
    public static final String SAMSUNG_ANALYTICS = MUSIC + ":SamsungAnalytics";
}
