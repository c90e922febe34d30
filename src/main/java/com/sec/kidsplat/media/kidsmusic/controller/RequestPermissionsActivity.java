/*
 * Supplies the runtime permission list to RequestPermissionsActivityBase. Read external storage is
 * always in it, and read phone state is added when the device reports a phone type other than
 * none. The static startPermissionActivity builds that list for a calling activity, hands it to
 * the base helper with this class and returns the helper's answer. The two overrides report the
 * same list as both desired and required.
 */
package com.sec.kidsplat.media.kidsmusic.controller;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.sec.kidsplat.media.kidsmusic.util.RequestPermissionsActivityBase;
import com.sec.kidsplat.media.kidsmusic.util.logging.KidsLog;

import java.util.ArrayList;
import java.util.List;

public class RequestPermissionsActivity extends RequestPermissionsActivityBase {

    private static final String TAG = "RuntimePermissions - RequestPermissionsActivity";

    private static final String REQUIRED_PERMISSIONS = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String PHONE_REQUIRED_PERMISSIONS = Manifest.permission.READ_PHONE_STATE;

    /**
     * A missing TelephonyManager counts as not voice capable, so only the storage permission is
     * listed.
     */
    private static boolean isVoiceCapable(Context context) {
        boolean voiceCapable =  false;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (tm != null) {
            voiceCapable = (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE);
        }
        return voiceCapable;
    }

    public static boolean startPermissionActivity(Activity activity) {
        KidsLog.d(TAG, "startPermissionActivity : " + activity);

        List<String> requiredPermissions = new ArrayList<>();
        requiredPermissions.add(REQUIRED_PERMISSIONS);
        if (isVoiceCapable(activity)) {
            requiredPermissions.add(PHONE_REQUIRED_PERMISSIONS);
        }
        // The list holds one or two entries; e.g. on a device without telephony it becomes a
        // one-element array.
        String[] permissions = requiredPermissions.toArray(new String[requiredPermissions.size()]);
        return startPermissionActivity(activity, permissions,
                RequestPermissionsActivity.class);
    }

    @Override
    protected String[] getDesiredPermissions() {
        List<String> requiredPermissions = new ArrayList<>();
        requiredPermissions.add(REQUIRED_PERMISSIONS);
        if (isVoiceCapable(this)) {
            requiredPermissions.add(PHONE_REQUIRED_PERMISSIONS);
        }
        return requiredPermissions.toArray(new String[requiredPermissions.size()]);
    }

    /**
     * Builds the same list as getDesiredPermissions.
     */
    @Override
    protected String[] getRequiredPermissions() {
        List<String> requiredPermissions = new ArrayList<>();
        requiredPermissions.add(REQUIRED_PERMISSIONS);
        if (isVoiceCapable(this)) {
            requiredPermissions.add(PHONE_REQUIRED_PERMISSIONS);
        }
        return requiredPermissions.toArray(new String[requiredPermissions.size()]);
    }
}
