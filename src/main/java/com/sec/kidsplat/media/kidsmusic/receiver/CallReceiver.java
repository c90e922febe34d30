package com.sec.kidsplat.media.kidsmusic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Catches phone calls. Just a simple interface. Use the "getIsCall" method to verify if there was a call or not.
 */
public class CallReceiver extends BroadcastReceiver {
    /**
     * False until the first broadcast arrives, then reflects only the most recent one.
     */
    private boolean wasCall;

    /**
     * Returns a "Boolean" that indicates if there was a call using the mobile phone.
     * 
     * @return Returns a "Boolean" that indicates if there was a call using the mobile phone.
     */
    public boolean getIsCall() {
        return wasCall;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String state = null;

        if (intent.getExtras() != null) {
            state = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
        }
        // A missing extra or state counts as a call; only an explicit EXTRA_STATE_IDLE clears the
        // flag.
        wasCall = state == null || !state.equals(TelephonyManager.EXTRA_STATE_IDLE);
    }

}
