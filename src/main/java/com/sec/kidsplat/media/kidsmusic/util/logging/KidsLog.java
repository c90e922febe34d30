/*
 * Wraps android.util.Log so that every call is dropped unless the static enabled flag is set. The
 * flag starts false and only setLogEnabled can raise it, by reading config.properties from the
 * app's assets; nothing here lowers it again, so once it is on it stays on for the process. Call
 * setLogEnabled early with a Context, because messages logged before that call are silently lost.
 */
package com.sec.kidsplat.media.kidsmusic.util.logging;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class KidsLog {

    /**
     * Process-wide state read by every log method and written only by setLogEnabled.
     */
    private static boolean enabled = false;

    private KidsLog(){ }

    public static void d(final String TAG, final String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }

    public static void e(final String TAG, final String msg) {
        if (enabled) {
            Log.e(TAG, msg);
        }
    }

    public static void e(final String TAG, final String msg, final Exception e) {
        if (enabled) {
            Log.e(TAG, msg, e);
        }
    }

    public static void e(final String TAG, final String msg, final Throwable tr) {
        if (enabled) {
            Log.e(TAG, msg, tr);
        }
    }

    public static boolean getLogEnabled () {
        return enabled;
    }

    public static void i(final String TAG, final String msg) {
        if (enabled) {
            Log.i(TAG, msg);
        }
    }

    /**
     * Returns early with the flag unchanged when context or its assets are null. Only a logEnabled
     * value of exactly "1" turns logging on; any other value, such as "0" or "true", leaves the
     * flag as it was.
     */
    public static void setLogEnabled(final Context context) {
        Properties property = new Properties();
        if (context == null || context.getAssets() == null) {
            return;
        }

        InputStream input = null;

        try {
            input = context.getAssets().open("config.properties");
            if (input != null) {
                property.load(input);
                if (!property.getProperty("logEnabled").isEmpty()) {
                    if (property.getProperty("logEnabled").equals("1")) {
                        enabled = true;

                        Log.d(LogTag.MUSIC, "The log for kidsMusic has been enabled");
                    }
                }
            }
        } catch (IOException ioException) {
            // The read error is reported only when an earlier call had already turned logging on.
            if (enabled) {
                Log.e(LogTag.EXCEPTION, "exception - enable log", ioException);
            }
        } finally {
            // Closing in finally releases the asset stream whether loading succeeded or threw.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Log.e(LogTag.EXCEPTION, "An exception has happened when closing InputStream.", e);
                }
            }
        }
    }

    public static void v(final String TAG, final String msg) {
        if (enabled) {
            Log.v(TAG, msg);
        }
    }

    public static void w(final String TAG, final String msg) {
        if (enabled) {
            Log.w(TAG, msg);
        }
    }

    public static void w(final String TAG, final String msg, final Exception e) {
        if (enabled) {
            Log.w(TAG, msg, e);
        }
    }
}
