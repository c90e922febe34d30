/*
 * Turns media-button broadcasts into commands on the shared MediaPlayerController. onReceive
 * ignores intents that are not ACTION_MEDIA_BUTTON or carry no key event, then maps each key code
 * to a play, pause, next or previous call.
 */
package com.sec.kidsplat.media.kidsmusic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.sec.kidsplat.media.kidsmusic.controller.MediaPlayerController;

/**
 * Catches media button events and passes them to the media player controller.
 */
public class RemoteControlReceiver extends BroadcastReceiver {

    private MediaPlayerController mMediaPlayerController;

    @Override
    public void onReceive(Context context, Intent intent) {

        // The controller is fetched before the action check, so it is looked up even for intents
        // that are then ignored.
        mMediaPlayerController = MediaPlayerController.getInstance();

        String intentAction = intent.getAction();
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
            return;
        }

        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null) {
            return;
        }

        int action = event.getAction();
        // Only ACTION_DOWN is handled and the ACTION_UP of the same press is ignored, so each
        // press acts once.
        if (action == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
            // The hook key toggles: when media is paused it plays, otherwise it pauses.
            case KeyEvent.KEYCODE_HEADSETHOOK:
                if (mMediaPlayerController.isMediaPaused()) {
                    mMediaPlayerController.play();
                }

                else {
                    mMediaPlayerController.pauseAudio();
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                mMediaPlayerController.playPause();
                break;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                // Stop only pauses, and only while something is playing.
                if (mMediaPlayerController.isPlaying()) {
                    mMediaPlayerController.pauseAudio();
                } break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                mMediaPlayerController.playNext();
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                mMediaPlayerController.playPrevious();
                break;
            }
        }
    }
}
