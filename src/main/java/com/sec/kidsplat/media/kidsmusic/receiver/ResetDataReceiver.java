/*
 * Wipes this app's data whenever any broadcast reaches this receiver, by running the shell "pm
 * clear" command on the app's own package name.
 */
package com.sec.kidsplat.media.kidsmusic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sec.kidsplat.media.kidsmusic.util.logging.KidsLog;

import java.io.IOException;

/**
 * Clears all the application data by running "pm clear" for this package.
 */
public class ResetDataReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = context.getPackageName();

        String command = "pm clear " + packageName;
        Runtime runtime = Runtime.getRuntime();

        try {
            // exec starts the process without waiting for it, so only a failure to launch it is
            // caught and logged.
            runtime.exec(command);
        } catch (IOException ex) {
            KidsLog.e(ResetDataReceiver.class.getSimpleName(), Log.getStackTraceString(ex));
        }
    }
}
