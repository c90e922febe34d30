/*
 * Runs process-wide setup once, when the application starts: it configures logging from the
 * context, initialises the analytics helper, then initialises the shared utilities with a density
 * value computed from the application context.
 */
package com.sec.kidsplat.media.kidsmusic;

import android.app.Application;

import com.sec.kidsplat.media.kidsmusic.util.Utils;
import com.sec.kidsplat.media.kidsmusic.util.logging.KidsLog;
import com.sec.kidsplat.media.kidsmusic.util.samsunganalytics.SALogUtil;

public class MusicPlayerApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        KidsLog.setLogEnabled(getApplicationContext());
        SALogUtil.init(this);
        Utils.init(Utils.setCorrectDensity(getApplicationContext()));
    }
}
