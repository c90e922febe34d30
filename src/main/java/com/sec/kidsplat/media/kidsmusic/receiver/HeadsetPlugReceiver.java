package com.sec.kidsplat.media.kidsmusic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;

import com.sec.kidsplat.media.kidsmusic.controller.VolumeController;

/**
 * Catches intent events like headset connections and disconnections to pass the information relative to the volume
 * warning dialog and pause current audio.
 */
public class HeadsetPlugReceiver extends BroadcastReceiver {

    VolumeController mVolumeControllerInstance;
    private boolean mConnectedHeadphones;

    @Override
    public void onReceive(Context context, final Intent intent) {

        // isInitialStickyBroadcast filters the last plug state replayed at registration, so only
        // real plug events act. A plug-out does nothing here; only the connected case clears the
        // noisy flag.
        if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG) && !isInitialStickyBroadcast()) {
            // Checking if a headset is connected.
            mVolumeControllerInstance = VolumeController.getInstance(context);
            mConnectedHeadphones = VolumeController.isConnectedHeadphones();
            if (mConnectedHeadphones) {
                mVolumeControllerInstance.setBecomeNoisy(false);
                mVolumeControllerInstance.changeVolume();
            }
        }

        // Pause the audio and update the volume if "AUDIO_BECOMING_NOISY" event happens.
        if (intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
            mVolumeControllerInstance = VolumeController.getInstance(context);
            mVolumeControllerInstance.setBecomeNoisy(true);
            VolumeController.pauseAudio();
            // changeVolume runs 1000 ms after the pause. The Handler binds to the Looper of the
            // thread running onReceive.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads the field when the delay expires, not when posted, so a later event
                    // may have replaced the instance by then.
                    if (mVolumeControllerInstance != null) {
                        mVolumeControllerInstance.changeVolume();
                    }
                }
            }, 1000);
        }
    }
}
