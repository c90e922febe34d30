package com.sec.kidsplat.media.kidsmusic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.sec.kidsplat.media.kidsmusic.controller.VolumeController;

/**
 * Catches the VOLUME_CHANGED_ACTION events and updates the application volume buttons to reflect the new volume value.
 */
public class VolumeChangeReceiver extends BroadcastReceiver {
    /**
     * Written as a literal string and compared to the received action.
     */
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    /**
     * Cap on the STREAM_MUSIC index in the stream's own steps. With headphones connected, an index
     * of 12 is set back to 9.
     */
    private static final int MAX_SAFE_VOLUME = 9;
    private AudioManager mAudioManager;

    /**
     * Catches VOLUME_CHANGED_ACTION intent events, limits the music volume while headphones or a bluetooth device are
     * connected and updates the volume controls.
     * 
     * @param context - Context to get application context.
     * @param intent - Object that holds the action description and other useful information.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        VolumeController volumeControllerInstance = VolumeController.getInstance(context);

        // Running VOLUME_CHANGED_ACTION.
        if (intent.getAction().equals(VOLUME_CHANGED_ACTION)) {

            mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            // Levels of 9 or below are never touched, and without headphones or Bluetooth any
            // level is allowed.
            if (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > MAX_SAFE_VOLUME) {

                if (VolumeController.isConnectedHeadphones() || VolumeController.isConnectedbluetoothDevice()) {
                    // Flags 0 shows no volume UI. The broadcast this change causes finds 9, which
                    // is not above the cap, so it does not repeat.
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, MAX_SAFE_VOLUME, 0);
                }
            }

            // Runs after every volume change, capped or not.
            volumeControllerInstance.updateUIControls();
        }
    }
}
