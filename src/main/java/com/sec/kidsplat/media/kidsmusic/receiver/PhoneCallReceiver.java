package com.sec.kidsplat.media.kidsmusic.receiver;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Listens to phone call state changes and redirects them to the appropriate method.
 */
public abstract class PhoneCallReceiver {
    /**
     * Listener that catches the changes in the phone call state.
     */
    private final PhoneStateListener callStateListener = new PhoneStateListener() {

        /**
         * Catches the phone state change events notifying the observing application itself.
         */
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Each state is tested on its own; any other state triggers no callback.
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                // A call is coming in, the state is CALL_STATE_RINGING.
                onCallingRinging();
            }

            if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                // A call is active or being dialed, the state is CALL_STATE_OFFHOOK.
                onCallingOffHook();
            }

            if (state == TelephonyManager.CALL_STATE_IDLE) {
                // Phone call ends, the state is CALL_STATE_IDLE.
                onCallingIdle();
            }
        }
    };

    /**
     * Starts the PhoneStateListener and awaits for phone state change events.
     * 
     * @param context - Application context.
     */
    public void start(Context context) {
        // Uses the same listener object as stop, which is what lets stop unregister it. Callbacks
        // run on the Looper of the thread that constructed this object.
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Registers listener for the telephony manager:
        telephony.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Stops the PhoneStateListener itself and stops listening to change phone state events.
     * 
     * @param context - Application context.
     */
    public void stop(Context context) {
        // LISTEN_NONE only removes callStateListener; calling stop without start has no other
        // effect.
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Unregisters listener for the telephony manager:
        telephony.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * Listener method used by PhoneStateListener observer, provides extra action when receives the CALL_STATE_OFFHOOK.
     */
    protected abstract void onCallingOffHook();

    /**
     * Listener method used by PhoneStateListener observer, provides extra action when receives the CALL_STATE_IDLE.
     */
    protected abstract void onCallingIdle();

    /**
     * Listener method used by PhoneStateListener observer, provides extra action when receives the CALL_STATE_RINGING.
     */
    protected abstract void onCallingRinging();

}
