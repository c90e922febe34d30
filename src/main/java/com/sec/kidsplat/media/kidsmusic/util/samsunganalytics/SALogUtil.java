/*
 * Sends usage events to the SamsungAnalytics SDK. init must run first with the Application; it
 * configures the SDK with the tracking id and UI version from SAParameter and an automatically
 * generated device id. insertSALog then builds one event per call and passes the SDK's result code
 * to logSendSAResult, which only writes it to the debug log.
 */
package com.sec.kidsplat.media.kidsmusic.util.samsunganalytics;

import android.app.Application;
import android.text.TextUtils;

import com.samsung.context.sdk.samsunganalytics.Configuration;
import com.samsung.context.sdk.samsunganalytics.LogBuilders;
import com.samsung.context.sdk.samsunganalytics.SamsungAnalytics;
import com.sec.kidsplat.media.kidsmusic.util.logging.KidsLog;
import com.sec.kidsplat.media.kidsmusic.util.logging.LogTag;

public class SALogUtil {

    /**
     * insertSALog returns this when it rejects its input before calling the SDK; it differs from
     * every code that logSendSAResult checks.
     */
    public static final int INTERNAL_ERROR = -99;
    private static final String TAG = "SALogUtil";

    /**
     * Returns false and configures nothing when application is null; true means only that the
     * configuration call was made.
     */
    public static boolean init(Application application) {
        KidsLog.d(TAG, "init(): SamsungAnalytics");
        if (application != null) {
            SamsungAnalytics.setConfiguration(application,
                    new Configuration().setTrackingId(SAParameter.TRACKING_ID)
                            .setVersion(SAParameter.KIDSMODE_UI_VERSION)
                            .enableAutoDeviceId());
            return true;
        } else {
            KidsLog.d(TAG, "init(): SamsungAnalytics application is null ");
            return false;
        }
    }

    public static int insertSALog(String screenID, String event, long usageTime) {
        int result = INTERNAL_ERROR;

        KidsLog.d(TAG, "insertSALog(): SamsungAnalytics screenID = " + screenID + ", event = " + event + ", value = " + usageTime);

        // TextUtils.isEmpty treats null and "" alike, so a missing screen id or event returns
        // INTERNAL_ERROR without contacting the SDK.
        if (TextUtils.isEmpty(screenID) || TextUtils.isEmpty(event)) {
            KidsLog.d(TAG, "insertSALog(): SamsungAnalytics screenID or event is invalid.");
        } else {
            result = SamsungAnalytics.getInstance().sendLog(
                    new LogBuilders.EventBuilder().setScreenView(screenID)
                            .setEventName(event)
                            .setEventValue(usageTime)
                            .build());

            logSendSAResult(result);
        }
        return result;
    }

    /**
     * Maps each known result code to a readable debug message; codes other than 0, -1 to -4 and
     * -100 are not logged.
     */
    private static void logSendSAResult(int result) {
        if (result == -1) {
            KidsLog.d(LogTag.SAMSUNG_ANALYTICS, "Error to send data to Samsung Analytics. Application goes over quota. Result value: " + result);
        } else if (result == -2) {
            KidsLog.d(LogTag.SAMSUNG_ANALYTICS, "Error to send data to Samsung Analytics. User does not agree with diagnostic info. Result value: " + result);
        } else if (result == -3) {
            KidsLog.d(LogTag.SAMSUNG_ANALYTICS, "Error to send data to Samsung Analytics. Some mandatory data/field is invalid. Result value: " + result);
        } else if (result == -4) {
            KidsLog.d(LogTag.SAMSUNG_ANALYTICS, "Error to send data to Samsung Analytics. There is no internet connection. Result value: " + result);
        } else if (result == -100) {
            KidsLog.d(LogTag.SAMSUNG_ANALYTICS, "Error to send data to Samsung Analytics. Unknown reason. Result value: " + result);
        } else if (result == 0) {
            KidsLog.d(LogTag.SAMSUNG_ANALYTICS, "No error occurred sending data to Samsung Analytics. Result value: " + result);
        }
    }
}
