package com.sec.kidsplat.media.kidsmusic.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.sec.kidsplat.media.kidsmusic.util.logging.KidsLog;
import com.sec.kidsplat.media.kidsmusic.util.logging.LogTag;

import java.util.List;

/**
 * A list of some utility methods commonly used into the application.
 */
public final class ActivityUtils {
    /**
     * Compared to the top activity's package name in isRunningBackground.
     */
    public static final String KIDS_HOME = "com.sec.android.app.kidshome";

    public static final String PARENTAL_CONTROL_PINCODE = "com.sec.kidsplat.parentalcontrol.ui.PincodeActivity";

    public static final String EXTRA_PARENTAL_CONTROL_PINCODE_FROM = "pincode_from";

    public static final String EXTRA_PARENTAL_CONTROL_PINCODE_MODE = "pincode_mode";

    /**
     * Hide the default constructor to prevent creation of this class and allow only static methods.
     */
    private ActivityUtils() {
    }

    /**
     * This method retrieve a boolean extra data from intent.
     */
    public static boolean getBooleanExtra(Intent intent, String extraName) {
        // A null intent gives false, the same as a missing extra, but is logged as an error.
        boolean retVal = false;
        KidsLog.d(LogTag.MUSIC, "Retrieving extra value for " + extraName);
        if (intent == null) {
            KidsLog.e(LogTag.MUSIC, "Error to process 'getBooleanExtra()'. 'intent' instance is invalid.");
        } else {
            retVal = intent.getBooleanExtra(extraName, false);
        }
        return retVal;
    }

    /**
     * This method checks whether the device is in landscape orientation.
     */
    public static boolean isOrientationCorrect(Resources resources) {
        // Only landscape counts as correct; null resources, portrait and undefined orientations
        // all give false.
        boolean retVal = false;
        if (resources == null) {
            KidsLog.e(LogTag.MUSIC, "Error to process 'isOrientationCorrect()'. 'resources' instance is invalid.");
        } else {
            int orientation = resources.getConfiguration().orientation;
            if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                retVal = true;
            }
        }
        KidsLog.d(LogTag.MUSIC, "Result of 'isOrientationCorrect()': " + retVal);
        return retVal;
    }

    /**
     * This method checks whether the kids home launcher is not the top activity.
     */
    public static boolean isRunningBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        // Asks for the front task only.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        // Returns true when no task info is available, or when the front task's top activity is
        // outside KIDS_HOME.
        return taskInfo == null || taskInfo.isEmpty()
                || !taskInfo.get(0).topActivity.getPackageName().equals(KIDS_HOME);
    }
}
