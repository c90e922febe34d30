/*
 * Wraps one shared MediaPlayer, built lazily by getInstance, so that its playback calls log an
 * IllegalStateException instead of throwing it. Track commands such as play, playNext and
 * pauseAudio go to the ApplicationController set through setMusicController, and do nothing until
 * one is set. A paused flag, starting at true, is kept beside the player. The plain pause override
 * leaves that flag alone, while pauseAudio, play and a successful start change it.
 */
package com.sec.kidsplat.media.kidsmusic.controller;

import android.media.MediaPlayer;

import com.sec.kidsplat.media.kidsmusic.ApplicationController;
import com.sec.kidsplat.media.kidsmusic.util.logging.KidsLog;
import com.sec.kidsplat.media.kidsmusic.util.logging.LogTag;

public class MediaPlayerController extends MediaPlayer {

    private static MediaPlayerController instance;
    private ApplicationController mApplicationController;

    private boolean mMediaPaused = true;

    public static void clearInstance() {
        instance = null;
    }

    /**
     * After clearInstance the next call builds a new player, and references to the old one stay
     * separate from it.
     */
    public static MediaPlayerController getInstance() {
        if (instance == null) {
            instance = new MediaPlayerController();
        }
        return instance;
    }

    public boolean isMediaPaused() {
        return mMediaPaused;
    }

    @Override
    public boolean isPlaying() {
        // Starts as false, so a player in a state where isPlaying is illegal logs the error and
        // reports not playing.
        boolean isPlaying = false;
        try {
            isPlaying = super.isPlaying();
        } catch (IllegalStateException e) {
            KidsLog.e(LogTag.EXCEPTION, "Error to check if music is playing.");
        }
        return isPlaying;
    }

    @Override
    public void pause() {
        try {
            super.pause();
        } catch (IllegalStateException e) {
            KidsLog.e(LogTag.EXCEPTION, "Error to pause the music.");
        }
    }

    public void pauseAudio() {
        mMediaPaused = true;
        if (mApplicationController != null) {
            mApplicationController.pause();
        }
    }

    public void play() {
        mMediaPaused = false;
        if (mApplicationController != null) {
            mApplicationController.play();
        }
    }

    public void playNext() {
        if (mApplicationController != null) {
            mApplicationController.playNext();
        }
    }

    public void playPause() {
        if (mApplicationController != null) {
            mApplicationController.playPause();
        }
    }

    public void playPrevious() {
        if (mApplicationController != null) {
            mApplicationController.playPrevious();
        }
    }

    @Override
    public void seekTo(int msec) {
        try {
            super.seekTo(msec);
        } catch (IllegalStateException e) {
            KidsLog.e(LogTag.EXCEPTION, "Error to seek the music to specified time position.");
        }
    }

    public void setMediaPaused(boolean mediaPaused) {
        mMediaPaused = mediaPaused;
    }

    public void setMusicController(ApplicationController mc) {
        mApplicationController = mc;
    }

    @Override
    public void start() {
        try {
            super.start();
            // Set only after super.start() returns, so a failed start leaves the flag as it was.
            mMediaPaused = false;
        } catch (IllegalStateException e) {
            KidsLog.e(LogTag.EXCEPTION, "Error to start media player.");
        }
    }

    @Override
    public void stop() {
        try {
            super.stop();
        } catch (IllegalStateException e) {
            KidsLog.e(LogTag.EXCEPTION, "Error to stop the media player.");
        }
    }
}
