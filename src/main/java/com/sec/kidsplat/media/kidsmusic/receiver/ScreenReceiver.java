/*
 * Reacts to a broadcast by passing only the screen-off action to VolumeController.pauseAudio.
 * Every other action that reaches this receiver is ignored.
 */
package com.sec.kidsplat.media.kidsmusic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.kidsplat.media.kidsmusic.controller.VolumeController;

/**
 * Catches the screen turning off and pauses the current audio.
 */
public class ScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Comparing from the constant keeps an intent with a null action from throwing.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            VolumeController.pauseAudio();
        }
    }
}
