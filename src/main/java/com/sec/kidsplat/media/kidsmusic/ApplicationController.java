/*
 * Drives a music player screen: it turns control, seek, volume and list events into calls on the
 * shared MediaPlayerController, and keeps the controls widget's title, album art, progress,
 * duration and play state in step with the player. Loading the track list runs in an AsyncTask
 * whose result is prepared and played synchronously, while track changes go through playNewAudio,
 * which prepares asynchronously and leaves the start to OnMediaPlayerPreparedListener. Flags such
 * as isMediaPlayerPrepare, firstPlay, lockPlay and mIsUserDraggingSeekBar are shared between these
 * paths and the listeners, and maxSongDuration and seekbar_update_interval are set on each
 * prepare. While audio plays, a background thread posts progress updates to the UI thread. destroy
 * releases the player and clears the shared singletons, so the instance cannot be reused
 * afterwards.
 */
package com.sec.kidsplat.media.kidsmusic;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.WindowManager;
import android.widget.Toast;

import com.samsung.android.sdk.sgi.render.SGBitmapTexture2DProperty;
import com.samsung.android.sdk.sgi.ui.SGWidget;
import com.samsung.android.sdk.sgi.ui.SGWidgetVisibility;
import com.sec.kidsplat.media.kidsmusic.accessiibility.IAccessibilityViewsProvider;
import com.sec.kidsplat.media.kidsmusic.animation.AnimationNames;
import com.sec.kidsplat.media.kidsmusic.animation.BirdAnimationController;
import com.sec.kidsplat.media.kidsmusic.animation.SoundEffect;
import com.sec.kidsplat.media.kidsmusic.controller.MediaPlayerController;
import com.sec.kidsplat.media.kidsmusic.controller.MusicListController;
import com.sec.kidsplat.media.kidsmusic.entity.Audio;
import com.sec.kidsplat.media.kidsmusic.imagecontrol.AlbumArtLoader;
import com.sec.kidsplat.media.kidsmusic.imagecontrol.ImageCache;
import com.sec.kidsplat.media.kidsmusic.musiccontrol.MusicControlsWidget;
import com.sec.kidsplat.media.kidsmusic.musiccontrol.SeekBar;
import com.sec.kidsplat.media.kidsmusic.musiccontrol.ToggleButton;
import com.sec.kidsplat.media.kidsmusic.musiccontrol.VolumeSeekBarController;
import com.sec.kidsplat.media.kidsmusic.musiclist.MusicListView;
import com.sec.kidsplat.media.kidsmusic.musiclist.NoMusicListView;
import com.sec.kidsplat.media.kidsmusic.musiclist.listview.IListViewController;
import com.sec.kidsplat.media.kidsmusic.util.BitmapLoader;
import com.sec.kidsplat.media.kidsmusic.util.logging.KidsLog;
import com.sec.kidsplat.media.kidsmusic.util.logging.LogTag;
import com.sec.kidsplat.media.kidsmusic.util.music.LastPlayedSong;
import com.sec.kidsplat.media.kidsmusic.view.BirdBackground;
import com.sec.kidsplat.media.kidsmusic.view.BirdLocalScene;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

public class ApplicationController implements IApplicationEventsListener, IAccessibilityViewsProvider,
        AlbumArtLoader.OnAlbumArtLoaderFinish, Observer {

    static final String TAG = ApplicationController.class.getSimpleName();

    /**
     * Progress update interval in ms. It is used when there is no controls widget or no known
     * duration, and it is also the upper bound for the computed interval.
     */
    private static final int SEEKBAR_DEFAULT_UPDATE_INTERVAL = 500;

    /**
     * Lower bound in ms for the computed interval, so a short track on a wide seek bar does not
     * post updates faster than every 50 ms.
     */
    private static final int SEEKBAR_UPDATE_INTERVAL_MIN = 50;

    /**
     * Milliseconds taken off the drag target before seeking; a 200000 ms track released at 0.5
     * seeks to 100000 - 10 = 99990.
     */
    private static final int PROGRESS_VALUE_TO_BE_DECREASED = 10;

    /**
     * Set when prepare() succeeds or onPrepared fires, and cleared before each new track and on
     * non-IO player errors. onPlayClick uses it to choose between resuming and a full prepare, and
     * playPrevious uses it to decide whether to restart the current track.
     */
    boolean isMediaPlayerPrepare;

    Context mContext;
    MusicPlayerActivity mHoldingActivity;

    /**
     * Notified with the audio just prepared, or with null when the current track's file is missing
     * or the list turned out empty.
     */
    ChangingMusicObserver mChangingMusicObserver = null;

    MusicControlsWidget mControlsWidget;
    Audio mCurrentAudio;
    /**
     * The list-loading task from startMusicTask; a new call cancels it if it has not finished, and
     * destroy cancels it.
     */
    private AsyncTask mCurrentAsyncTask;
    /**
     * Duration in ms from the last onPrepared. While it is 0, setProgress does nothing, which
     * keeps the fraction from dividing by zero.
     */
    float maxSongDuration;
    /**
     * Only the most recently started progress thread is kept; destroy interrupts and joins just
     * that one.
     */
    private Thread seekThread;
    /**
     * Milliseconds between progress posts. The progress runnable also adds it to the position as a
     * look-ahead.
     */
    int seekbar_update_interval;

    MusicListView mMusicListView;
    private AlbumArtLoader mLoaderAlbumArt;
    private NoMusicListView mNoMusicListView;
    private BirdBackground mBirdBackground;
    private BirdLocalScene mBirdLocalScene;
    private VolumeSeekBarController volumeSeekBarController;

    /**
     * Set only by destroy; the progress thread's loop checks it and stops.
     */
    protected Boolean finishThread = false;

    /**
     * Stays true until a play path runs; while it is true, onPrepared pauses the player right
     * after preparing.
     */
    protected boolean firstPlay = true;
    protected boolean shouldSwitch = true;
    /**
     * When true, onAudioStopped does not advance to the next track. playNewAudio clears it after a
     * successful data-source setup, and resetMediaPlayerController clears it too.
     */
    private boolean lockPlay = false;
    /**
     * Remembers that the pause came from losing focus, so regaining focus resumes only in that
     * case and not after a user pause.
     */
    protected boolean mPausedByTransientLossOfFocus = false;
    private AudioManager mAudioManager;

    /**
     * While true, the progress runnable skips its update so the thumb is not moved under the
     * user's finger.
     */
    boolean mIsUserDraggingSeekBar = false;
    /**
     * A single instance registered once; it carries the audio to auto-start after an asynchronous
     * prepare.
     */
    private final OnMediaPlayerPreparedListener mPreparedListener;
    MusicListController mMusicListController;
    MediaPlayerController mMediaPlayerController;

    /**
     * All three loss kinds pause, ducking included, but only if something was playing; a gain
     * resumes only a pause caused by a focus loss. Other focus codes are ignored.
     */
    private final AudioManager.OnAudioFocusChangeListener mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            KidsLog.d(LogTag.MUSIC, "onAudioFocusChange(): " + focusChange);
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    if(mMediaPlayerController.isPlaying()){
                        mPausedByTransientLossOfFocus = true;
                        pause();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (!mMediaPlayerController.isPlaying() && mPausedByTransientLossOfFocus) {
                        mPausedByTransientLossOfFocus = false;
                        play();
                    }
                    break;
            }
        }
    };
    /**
     * End of track goes through onAudioStopped, which may advance to the next track.
     */
    private final MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
            onAudioStopped();
        }
    };
    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call the completion
     * listener for it.
     */
    private final MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
        public boolean onError(MediaPlayer mp, int what, int extra) {
            KidsLog.e(LogTag.EXCEPTION, "OnErrorListener, what: " + what + ", extra: " + extra);
            // Only an unknown error with an IO extra shows a toast. The toast names just the file
            // after the last separator. Any other error resets the player, so the next play
            // prepares the track again.
            if (MediaPlayer.MEDIA_ERROR_UNKNOWN == what && MediaPlayer.MEDIA_ERROR_IO == extra) {
                String path = "";
                Audio audio = mMusicListController.getCurrent();
                if (audio != null) {
                    path = audio.getPath();
                    if (path != null) {
                        // lastIndexOf gives -1 when there is no separator, so +1 yields 0 and the
                        // whole path is kept; "/music/a.mp3" becomes "a.mp3".
                        int index = path.lastIndexOf(File.separator) + 1;
                        path = path.substring(index);
                    }
                }

                processingMediaPlayerIOError(path);
            } else {
                isMediaPlayerPrepare = false;
                resetMediaPlayerController();
            }
            return true;
        }
    };

    /**
     * Posted to the UI thread by the progress thread. With the position at 10000 ms and an
     * interval of 200, it shows 10200.
     */
    Runnable action;

    /**
     * The prepared listener must exist before createMediaPlayer registers it. The media and list
     * controllers are shared singletons, and the list controller is fetched with this context.
     */
    public ApplicationController(Context context, MusicPlayerActivity musicPlayerActivity) {
        mContext = context;
        mHoldingActivity = musicPlayerActivity;
        mMusicListController = MusicListController.getInstance(context);
        mPreparedListener = new OnMediaPlayerPreparedListener(this);
        mMediaPlayerController = MediaPlayerController.getInstance();
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mChangingMusicObserver = new ChangingMusicObserver();
        createMediaPlayer();

        action = new Runnable() {
            public void run() {
                if (!mIsUserDraggingSeekBar) {
                    setProgress(MediaPlayerController.getInstance().getCurrentPosition() + seekbar_update_interval);
                }
            }
        };
    }

    /**
     * Attaches the prepared, completion and error listeners to the shared player controller.
     */
    private void createMediaPlayer() {
        mMediaPlayerController.setOnPreparedListener(mPreparedListener);
        mMediaPlayerController.setOnCompletionListener(mCompletionListener);
        mMediaPlayerController.setOnErrorListener(mErrorListener);
    }

    /**
     * Clears pending album-art work and drops the loader; destroy uses it.
     */
    private void destroyLoaderAlbumArt() {
        if (mLoaderAlbumArt != null) {
            mLoaderAlbumArt.clearTasks();
            mLoaderAlbumArt = null;
        }
    }

    /**
     * True when either the track list or the empty-list view is visible; the end of the loading
     * task uses it to re-apply the list scene.
     */
    final boolean isInMusicListScene() {
        return (mMusicListView != null && mMusicListView.isVisible()) ||
               (mNoMusicListView != null && mNoMusicListView.isVisible());
    }

    /**
     * The cache key is the last path segment of the album-art Uri. A hit is applied at once
     * through onLoaderFinish; a miss starts an AlbumArtLoader that reports back to onLoaderFinish.
     * Any previous loader is cancelled first, so only the latest track's loader is kept.
     */
    private void loadAlbumArt(Audio audio) {
        if (mContext != null) {
            // cancel previous task
            if (mLoaderAlbumArt != null) {
                mLoaderAlbumArt.cancel(true);
                mLoaderAlbumArt = null;
            }

            // init new one
            if (audio != null && audio.getMetadata() != null) {
                Uri albumArt = audio.getMetadata().getAlbumArt();

                SGBitmapTexture2DProperty cachedAlbumArt = ImageCache.getInstance().get(albumArt.getLastPathSegment());
                if (cachedAlbumArt != null) {
                    onLoaderFinish(cachedAlbumArt);
                } else {
                    mLoaderAlbumArt = new AlbumArtLoader(mContext, this);
                    mLoaderAlbumArt.execute(audio);
                }
            }
        } else {
            KidsLog.e(LogTag.MUSIC, "ControlsFragment is not attached to the activity or activity is null.");
        }
    }

    /**
     * Tells the activity that loading finished; both outcomes of the loading task call it.
     */
    final void notifyUpdateControllersFinalized() {
        KidsLog.d(LogTag.MUSIC, "Processing 'notifyUpdateControlsFinalized()'");
        if (mHoldingActivity != null) {
            mHoldingActivity.mediaPlayerControllerSuccessfullyUpdated();
        } else {
            KidsLog.e(LogTag.MUSIC, "Error to process 'notifyUpdateControlsFinalized()'. 'mHoldingActivity' instance is null.");
        }
    }

    /**
     * Returns true only when it moved on to the next track. With music present it zeroes the
     * progress and refreshes the play button. It advances unless play is locked or the list's
     * current position equals its music count.
     */
    final boolean onAudioStopped() {
        KidsLog.d(LogTag.MUSIC, "onAudioStopped()");
        if (mMusicListController.hasMusic()) {
            setProgress(0);
            shouldSwitch = false;
            updatePlayPauseState(mMediaPlayerController.isPlaying());
            if (!lockPlay && mMusicListController.getCurrentPosition() != mMusicListController.getMusicCount()) {
                playNext();
                return true;
            }
        }
        return false;
    }

    /**
     * The paused flag is set before pausing because startMusic and onPrepared read it.
     * Keep-screen-on is cleared so the display can sleep while paused.
     */
    private void pauseMediaPlayer() {
        mMediaPlayerController.setMediaPaused(true);
        mMediaPlayerController.pause();
        mHoldingActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Plays the list's current track, so callers move the cursor first. If the file is missing, it
     * only notifies observers with null and leaves the player alone. Otherwise it resets the
     * player, sets the new source and calls prepareAsync, and OnMediaPlayerPreparedListener
     * finishes the start. An IOException shows a toast and returns before the lock is cleared.
     * Other exceptions are logged, and execution falls through to clearing the lock.
     */
    private void playNewAudio() {
        isMediaPlayerPrepare = false;
        mCurrentAudio = mMusicListController.getCurrent();
        if (mCurrentAudio != null && mCurrentAudio.getPath() != null && !mCurrentAudio.getPath().isEmpty()) {
            File file = new File (mCurrentAudio.getPath());
            if (file.exists() == false)
            {
                mChangingMusicObserver.setChanged(null);
            }
            else {
                firstPlay = false;
                requestAudioFocus();
                // Seek, stop and reset bring the player back to the idle state, the only state in
                // which MediaPlayer accepts setDataSource.
                mMediaPlayerController.seekTo(0);
                mMediaPlayerController.stop();
                mMediaPlayerController.reset();
                setProgress(0);
                if (file.exists()) {
                    try {
                        if (mCurrentAudio.getMetadata() != null && mCurrentAudio.getMetadata().getTitle() != null) {
                            setTrackTitle(mCurrentAudio.getMetadata().getTitle());
                            loadAlbumArt(mCurrentAudio);
                        }
                        mMediaPlayerController.setDataSource(mCurrentAudio.getPath());
                        // The audio is handed to the listener before prepareAsync, so onPrepared
                        // knows it should start this track.
                        mPreparedListener.setAudio(mCurrentAudio);
                        mMediaPlayerController.prepareAsync();
                        // Marks the new track as the list's favorite item, which
                        // showMusicListScene later scrolls to.
                        IListViewController controller = mMusicListView.getListViewController();
                        if (controller != null) {
                            controller.setFavoriteItem(mCurrentAudio.getPath(), mContext);
                        }
                    } catch (IOException e) {
                        processingMediaPlayerIOError(mCurrentAudio.getPath());
                        return;
                    }catch (IllegalArgumentException | SecurityException | IllegalStateException e){
                        KidsLog.e(LogTag.EXCEPTION, "Unable to play new audio.", e);
                    }
                    setLockPlay(false);
                } else {
                    playNext();
                }
            }
        } else {
            if (mCurrentAudio == null) {
                KidsLog.e(LogTag.MUSIC, "playNewAudio() - audio == NULL");
            } else {
                KidsLog.e(LogTag.MUSIC, "playNewAudio() - audio.getPath() == NULL or Empty");
            }
            // only skip ahead when there is more than one track
            if (mMusicListController.getCursorAudioSize() > 1) {
                playNext();
            } else {
                KidsLog.e(LogTag.MUSIC, "playNewAudio() - Could not play next, mMusicListController.getCursorAudioSize() <= 1");
            }
        }
    }

    /**
     * getPreviousOpen moves the list cursor back, and playNewAudio then plays whatever is current.
     */
    private void playPreviousMusic() {
        mMusicListController.getPreviousOpen();
        playNewAudio();
    }

    /**
     * Synchronous prepare followed by play; false if either step fails.
     */
    final boolean prepareAndPlayAudio(Audio audio) {
        if (prepareAudio(audio)) {
            if (play()) {
                return true;
            }
        } else {
            KidsLog.e(LogTag.EXCEPTION, "It is not possible to play music. Error preparing audio.");
        }

        return false;
    }

    /**
     * Uses the blocking prepare() on the calling thread, unlike playNewAudio. On success it marks
     * the player prepared and notifies observers with the audio. It returns false without touching
     * the player when the audio or its metadata is null. An IOException also shows the toast
     * through processingMediaPlayerIOError, which can move on to the next track.
     */
    private boolean prepareAudio(Audio audio) {
        boolean success = true;
        if (mMediaPlayerController != null && audio != null && audio.getMetadata() != null) {
            try {
                if (audio.getMetadata().getTitle() != null) {
                    setTrackTitle(audio.getMetadata().getTitle());
                    loadAlbumArt(audio);
                }

                mMediaPlayerController.setDataSource(audio.getPath());
                mMediaPlayerController.prepare();
                isMediaPlayerPrepare = true;
                if (mChangingMusicObserver != null) {
                    mChangingMusicObserver.setChanged(audio);
                }
            } catch (IllegalArgumentException e) {
                KidsLog.e(LogTag.EXCEPTION, "Invalid audio path parameter", e);
                success = false;
            } catch (SecurityException e) {
                KidsLog.e(LogTag.EXCEPTION, "Unable to play audio.", e);
                success = false;
            } catch (IllegalStateException e) {
                KidsLog.e(LogTag.EXCEPTION, "Illegal audio state ", e);
                success = false;
            } catch (IOException e) {
                processingMediaPlayerIOError(audio.getPath());
                KidsLog.e(LogTag.EXCEPTION, "Unable to open audio file", e);
                success = false;
            }
        } else {
            success = false;
        }
        return success;
    }

    /**
     * The error listener passes just the file name, while playNewAudio and prepareAudio pass the
     * full path; null or empty shows the bare message. It then calls onAudioStopped, so playback
     * may advance past the bad track.
     */
    final void processingMediaPlayerIOError(String audioPath) {
        if (audioPath != null && !audioPath.isEmpty()) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.processing_media_player_IO_error) + " (" + audioPath + ")",
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.processing_media_player_IO_error),
                    Toast.LENGTH_LONG).show();
        }

        onAudioStopped();
    }

    /**
     * Asks for permanent focus on the music stream. It returns true only when focus is granted,
     * and false once destroy has cleared the audio manager.
     */
    private boolean requestAudioFocus() {
        if (mAudioManager != null) {
            int requestResult = mAudioManager.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
            return requestResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        return false;
    }

    /**
     * Returns the player to idle, clears the play lock, zeroes the progress and refreshes the play
     * button from the player's real state.
     */
    final void resetMediaPlayerController() {
        shouldSwitch = false;
        setLockPlay(false);
        if (mMediaPlayerController != null) {
            mMediaPlayerController.seekTo(0);
            mMediaPlayerController.stop();
            mMediaPlayerController.reset();
            setProgress(0);
            updatePlayPauseState(mMediaPlayerController.isPlaying());
        }
    }

    /**
     * The fraction is position over duration: 45000 ms of a 180000 ms track gives 0.25 and the
     * text "00:45".
     */
    final void setProgress(int mediaPosition) {
        if (mControlsWidget != null && maxSongDuration != 0.0f) {
            float progress = mediaPosition / maxSongDuration;
            mControlsWidget.setProgress(progress);
            mControlsWidget.setCurrentTime(stringForTime(mediaPosition));
        }
    }

    private void setTrackTitle(String trackTitle) {
        if (mControlsWidget != null) {
            mControlsWidget.setSongTitle(trackTitle);
        } else {
            KidsLog.e(LogTag.MUSIC, "An error happened when setting TrackTitle. TrackTitle is null.");
        }
    }

    /**
     * Hidden widgets become INVISIBLE, not removed.
     */
    private void setVisibilityToWidget(SGWidget widget, boolean visibility) {
        if (widget != null) {
            widget.setVisibility(visibility ? SGWidgetVisibility.VISIBLE : SGWidgetVisibility.INVISIBLE);
        }
    }

    /**
     * Hides whichever list view matches the current list state, shows the bird scene and its
     * camera, and takes the controls out of list mode.
     */
    private void showMainScene() {
        if (mMusicListController.hasMusic()) {
            setVisibilityToWidget(mMusicListView, false);
        } else {
            setVisibilityToWidget(mNoMusicListView, false);
        }
        setVisibilityToWidget(mBirdBackground, true);
        setVisibilityToWidget(mBirdLocalScene, true);
        if (mBirdLocalScene != null) {
            mBirdLocalScene.setSceneCameraVisibility(true);
        }
        if (mControlsWidget != null) {
            mControlsWidget.applyMusicListMode(false);
        }
    }

    /**
     * Shows the track list, scrolled to the favorite item, when there is music, or the empty view
     * when there is none. It hides the bird scene and its camera and puts the controls in list
     * mode.
     */
    final void showMusicListScene() {
        if (mMusicListController != null && mMusicListController.hasMusic()) {
            setVisibilityToWidget(mMusicListView, true);
            setVisibilityToWidget(mNoMusicListView, false);
            if (mMusicListView != null) {
                mMusicListView.getListViewController().scrollToFavoriteItem();
            }
        } else {
            setVisibilityToWidget(mMusicListView, false);
            setVisibilityToWidget(mNoMusicListView, true);
        }
        setVisibilityToWidget(mBirdBackground, false);
        setVisibilityToWidget(mBirdLocalScene, false);
        if (mBirdLocalScene != null) {
            mBirdLocalScene.setSceneCameraVisibility(false);
        }
        if (mControlsWidget != null) {
            mControlsWidget.applyMusicListMode(true);
        }
    }

    /**
     * The loop runs only while the player is playing, so each thread ends on its own once playback
     * stops, and a new one is started on each play. An interrupted sleep is only logged and the
     * loop continues; destroy sets finishThread before interrupting, so the loop exits and join
     * returns. Calling isPlaying on a released player throws IllegalStateException, which ends the
     * thread quietly.
     */
    final void startThreadSetProgressSeek() {
        seekThread = new Thread(new Runnable() {
            public void run() {
                try {
                    while (mMediaPlayerController != null && mMediaPlayerController.isPlaying() && !finishThread) {
                        mHoldingActivity.runOnUiThread(action);
                        try {
                            Thread.sleep(seekbar_update_interval);
                        } catch (InterruptedException e) {
                            KidsLog.e(LogTag.EXCEPTION, "Called while thread was sleeping " + e);
                        }
                    }
                } catch (IllegalStateException e) {
                    KidsLog.e(LogTag.EXCEPTION, "Media player is null or has been relesead " + e);
                }
            }
        });

        seekThread.start();
    }

    /**
     * Splits ms into hours, minutes and seconds: 3725000 gives 1 h, 2 min and 5 s, all spoken;
     * 125000 gives minutes and seconds; 45000 gives seconds only. Zero seconds are still spoken,
     * so 120000 ends with a 0-second part.
     */
    private String stringForTalkbackDescription(int totalMilliSec) {
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(totalMilliSec) % 60;
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(totalMilliSec) % 60;
        int hours = (int) TimeUnit.MILLISECONDS.toHours(totalMilliSec);

        Resources resources = mContext.getResources();
        String description;
        if (hours > 0) {
            String hoursDescription = String.valueOf(hours) + " " + resources.getQuantityString(R.plurals.timer_hour_seconds, hours, hours);
            String minDescription = String.valueOf(minutes) + " " + resources.getQuantityString(R.plurals.timer_minute_seconds, minutes);
            String secondsDescription = String.valueOf(seconds) + " " + resources.getQuantityString(R.plurals.timer_second, seconds);
            description = hoursDescription + " " + minDescription + " " + secondsDescription;
        } else if (minutes > 0) {
            String minDescription = String.valueOf(minutes) + " " + resources.getQuantityString(R.plurals.timer_minute_seconds, minutes);
            String secondsDescription = String.valueOf(seconds) + " " + resources.getQuantityString(R.plurals.timer_second, seconds);
            description = minDescription + " " + secondsDescription;
        } else {
            description = String.valueOf(seconds) + " " + resources.getQuantityString(R.plurals.timer_second, seconds);
        }


        return description;
    }

    /**
     * Minutes are not wrapped into hours and partial seconds are dropped: 3725999 ms gives 3725 s,
     * shown as "62:05".
     */
    private static String stringForTime(long timeMs) {
        long totalSeconds = timeMs / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds - 60 * minutes;

        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    final void updateNoTrackMode(boolean isNoTrackMode) {
        if (mControlsWidget != null) {
            mControlsWidget.setNoTrackMode(isNoTrackMode);
        }
    }

    private void updateNotesAnimationState(boolean shouldStart) {
        if (mBirdLocalScene != null) {
            if (shouldStart) {
                mBirdLocalScene.startNotesAnimation();
            } else {
                mBirdLocalScene.stopNotesAnimation();
            }
        }
    }

    /**
     * The toggle is checked when not playing, so the inversion is intentional. The notes animation
     * follows the same play state.
     */
    final void updatePlayPauseState(boolean isPlaying) {
        KidsLog.d(TAG, "updatePlayPauseState() to " + (isPlaying ? "playing" : "paused"));
        if (mControlsWidget != null) {
            mControlsWidget.setCheckedPlay(!isPlaying);
            updateNotesAnimationState(isPlaying);
        }
    }

    /**
     * Order matters. The loading task is cancelled and finishThread is set first. The progress
     * thread is interrupted and joined before the player is released, focus is abandoned, the
     * player is stopped only if playing, and then it is released. Shared singletons and observers
     * are cleared. Fields are nulled at the end, so later calls on this instance that use them
     * will throw.
     */
    public void destroy() {
        KidsLog.d(TAG, "destroy()");
        if (mCurrentAsyncTask != null) {
            mCurrentAsyncTask.cancel(true);
        }

        finishThread = true;
        destroyLoaderAlbumArt();

        ImageCache.getInstance().clearAll();
        ImageCache.clearInstance();

        BitmapLoader.getInstance().destroy();
        BitmapLoader.clearInstance();

        try {
            if (seekThread != null) {
                this.seekThread.interrupt();
                this.seekThread.join();
            }
        } catch (InterruptedException e) {
            KidsLog.e(LogTag.EXCEPTION, e.getMessage());
        }

        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(mAudioFocusListener);
            mAudioManager = null;
        }

        if (mMediaPlayerController != null) {
            try {
                if (mMediaPlayerController.isPlaying()) {
                    mMediaPlayerController.stop();
                }
            } catch (IllegalStateException e) {
                KidsLog.e(LogTag.EXCEPTION, "Failed to stop media player", e);
            }
            mMediaPlayerController.setMusicController(null);
            mMediaPlayerController.release();
            mMediaPlayerController = null;
            MediaPlayerController.clearInstance();
        }
        if (mChangingMusicObserver != null) {
            mChangingMusicObserver.deleteObservers();
            mChangingMusicObserver = null;
        }
        if (mMusicListController != null) {
            mMusicListController.deleteObservers();
            mMusicListController.unloadAudio();
            MusicListController.clearInstance();
            mMusicListController = null;
        }
        mContext = null;
        mHoldingActivity = null;
        mControlsWidget = null;

        if (mMusicListView != null) {
            mMusicListView.deinit();
            mMusicListView = null;
        }

        mBirdBackground = null;
        volumeSeekBarController = null;
        mBirdLocalScene = null;
    }

    /**
     * Focus order is the control widgets, then the volume bar if it is shown, then exactly one of:
     * the visible list items, the empty-list view, or the bird widgets and scene.
     */
    @Override
    public List getAccessibilityNavigationList() {
        List<SGWidget> widgetList = new ArrayList<>();

        if (mControlsWidget != null) {
            widgetList.addAll(mControlsWidget.getWidgetsList());
        }
        if (volumeSeekBarController != null && volumeSeekBarController.isVisibleVolumeSeekBar()) {
            widgetList.addAll(volumeSeekBarController.getAccessibilityViewList());
        }

        if (mMusicListView != null && mMusicListView.isVisible()) {
            IListViewController controller = mMusicListView.getListViewController();
            if (controller != null) {
                widgetList.addAll(controller.getVisibleItemsList());
            }
        } else if (mNoMusicListView != null && mNoMusicListView.isVisible()) {
            widgetList.add(mNoMusicListView);
        } else {
            if (mBirdBackground != null) {
                widgetList.addAll(mBirdBackground.getWidgetsList());
            }
            if (mBirdLocalScene != null) {
                widgetList.add(mBirdLocalScene);
            }
        }

        return widgetList;
    }

    public boolean isPlaying() {
        return mMediaPlayerController.isPlaying();
    }

    /**
     * Cycles the background theme and plays the instrument-change sound. It expects
     * setBirdBackground to have been called.
     */
    @Override
    public boolean onBirdClick() {
        mBirdBackground.applyNextTheme();
        SoundEffect soundEffect = SoundEffect.getInstance(mContext);
        soundEffect.playSound(soundEffect.getMusicChangeInstrumentsId());
        return true;
    }

    /**
     * Queues the touch-instrument bird animation, when a scene and animation controller exist, and
     * then plays the given sound id.
     */
    @Override
    public void onClickSoundEffect(int id) {
        KidsLog.d(TAG," onClickSoundEffect id = "+id);
        if (mBirdLocalScene != null) {
            BirdAnimationController animationController = mBirdLocalScene.getBirdAnimationController();
            if (animationController != null) {
                animationController.setNextAnimation(AnimationNames.TOUCH_INSTRUMENT);
            }
        }
        SoundEffect soundEffect = SoundEffect.getInstance(mContext);
        soundEffect.playSound(id);
    }

    /**
     * The going-to-parental flag is set before starting the PIN activity so onPlayClick refuses to
     * play in the meantime. It is reset if the activity cannot be found. The method always returns
     * true.
     */
    @Override
    public boolean onGoToParentalClick() {
        if (mHoldingActivity != null) {
            mHoldingActivity.setIsGoingToParental(true);

            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.sec.android.app.kidshome",
                    "com.sec.kidsplat.parentalcontrol.ui.PincodeActivity"));
            intent.putExtra("pincode_mode", "Confirm");
            intent.putExtra("pincode_from", "KidsMusic");

            try {
                mHoldingActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                KidsLog.e(LogTag.EXCEPTION, "Activity was not found: " + e.getMessage(), e);
                // reset some variables
                mHoldingActivity.setIsGoingToParental(false);
            }
        } else {
            KidsLog.d(LogTag.MUSIC, "Error to process 'onGoToParentalClick'. 'mHoldingActivity' is null.");
        }

        return true;
    }

    /**
     * Called both synchronously on a cache hit and by the AlbumArtLoader when it finishes.
     */
    @Override
    public void onLoaderFinish(SGBitmapTexture2DProperty albumPreview) {
        if (mControlsWidget != null) {
            mControlsWidget.setAlbumPreview(albumPreview);
        } else {
            KidsLog.e(LogTag.MUSIC, "MusicControlsWidget is not attached to the activity or ImageViewAlbumArt is null.");
        }
    }

    /**
     * A checked toggle shows the list scene; unchecked returns to the main scene.
     */
    @Override
    public boolean onMusicListClick(ToggleButton button) {
        KidsLog.d(TAG, "onMusicListClick ");
        if (button.isChecked()) {
            showMusicListScene();
        } else {
            showMainScene();
        }
        return true;
    }

    /**
     * Advances the track, then leaves the list for the main scene.
     */
    @Override
    public boolean onNextClick() {
        KidsLog.d(TAG, "onNextClick ");
        playNext();
        if (mControlsWidget != null) {
            mControlsWidget.setCheckedMusickList(true);
        }
        showMainScene();
        return true;
    }

    @Override
    public boolean onPauseClick() {
        KidsLog.d(TAG, "onPauseClick ");
        pauseMediaPlayer();
        updateNotesAnimationState(false);
        return true;
    }

    /**
     * Refused while heading to the parental PIN screen. A prepared player just resumes; otherwise
     * the current track is prepared synchronously and played. The notes animation starts only on
     * success.
     */
    @Override
    public boolean onPlayClick() {
        KidsLog.d(TAG, "onPlayClick ");
        boolean success;
        if (mHoldingActivity != null && mHoldingActivity.isGoingToParental()) {
            success = false;
        } else {
            if (isMediaPlayerPrepare) {
                success = playMediaPlayer();
            } else {
                success = prepareAndPlayAudio(mMusicListController.getCurrent());
            }

            if (success) {
                updateNotesAnimationState(true);
            }
        }

        return success;
    }

    @Override
    public boolean onPreviousClick() {
        KidsLog.d(TAG, "onPreviousClick ");
        playPrevious();
        if (mControlsWidget != null) {
            mControlsWidget.setCheckedMusickList(true);
        }
        showMainScene();
        return true;
    }

    /**
     * Updates only the time text while dragging; no seek happens until release. Duration 180000 at
     * 0.5 shows "01:30".
     */
    @Override
    public boolean onProgressChanged(SeekBar seekBar, float progress) {
        KidsLog.d(TAG, "onProgressChanged " + progress);
        if (mControlsWidget != null) {
            int currentMSec = (int) (maxSongDuration * progress);
            mControlsWidget.setCurrentTime(stringForTime(currentMSec));
        }

        return true;
    }

    /**
     * Suspends the progress runnable so it does not fight the drag.
     */
    @Override
    public boolean onStartTrackingTouch(SeekBar seekBar, float progress) {
        KidsLog.d(TAG, "onStartTrackingTouch " + progress);
        mIsUserDraggingSeekBar = true;
        return true;
    }

    /**
     * Seeks to the released position minus the small offset, then lets progress updates resume.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar, float progress) {
        KidsLog.d(TAG, "onStopTrackingTouch " + progress);
        if (mMediaPlayerController != null && mControlsWidget != null) {

            int currentMSec = (int) (maxSongDuration * progress) - PROGRESS_VALUE_TO_BE_DECREASED;
            mMediaPlayerController.seekTo(currentMSec);
        }
        mIsUserDraggingSeekBar = false;
    }

    /**
     * The volume button is enabled only when the volume is above zero.
     */
    @Override
    public void onVolumeChange(int volumeValue) {
        KidsLog.d(TAG, "onVolumeChange " + volumeValue);
        if (mControlsWidget != null) {
            mControlsWidget.setEnableVolumeButton(volumeValue > 0);
        }
    }

    /**
     * Toggles the volume bar when a controller has been set.
     */
    @Override
    public boolean onVolumeClick() {
        KidsLog.d(TAG, "onVolumeClick ");
        if (volumeSeekBarController != null) {
            if (volumeSeekBarController.isVisibleVolumeSeekBar()) {
                volumeSeekBarController.hideVolumeSeekBar();
            } else {
                volumeSeekBarController.showVolumeSeekBar();
            }
        }
        return true;
    }

    /**
     * Pauses and also sets the button and notes animation to paused.
     */
    public void pause() {
        KidsLog.d(TAG, "pause()");
        pauseMediaPlayer();
        updatePlayPauseState(false);
    }

    /**
     * The play button and animation change only when playback really started.
     */
    public boolean play() {
        boolean success = playMediaPlayer();
        if (success) {
            updatePlayPauseState(true);
        }

        return success;
    }

    /**
     * Keep-screen-on is set first, even if the start later fails. It fails when there is no
     * current audio or its file is gone; a null path skips the file check. If focus is denied, the
     * player is flagged paused and the method returns false. On success it saves the last played
     * song, starts the player, shows the title and art, and starts a fresh progress thread.
     */
    public boolean playMediaPlayer() {
        boolean success = true;
        mHoldingActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        firstPlay = false;
        mCurrentAudio = mMusicListController.getCurrent();
        if (mCurrentAudio == null) {
            success = false;
        }else if (mCurrentAudio.getPath() != null) {
            File file = new File (mCurrentAudio.getPath());
            if (!file.exists()){
                success = false;
           }
        }

        if (success) {
            if (requestAudioFocus()) {
                mMediaPlayerController.setMediaPaused(false);
                LastPlayedSong.saveLastPlayedSong(mContext, mCurrentAudio.getPath(), mCurrentAudio.getKidId());
                startMusic();

                if (mCurrentAudio.getMetadata() != null && mCurrentAudio.getMetadata().getTitle() != null) {
                    setTrackTitle(mCurrentAudio.getMetadata().getTitle());
                    loadAlbumArt(mCurrentAudio);
                }
                startThreadSetProgressSeek();
            } else {
                mMediaPlayerController.setMediaPaused(true);
                success = false;
            }
        }

        return success;
    }

    /**
     * getNextOpen moves the cursor. The track plays only when the returned audio has a path, and
     * playNewAudio then reads the new current track.
     */
    public void playNext() {
        Audio next = mMusicListController.getNextOpen();
        if (next != null && next.getPath() != null) {
            playNewAudio();
        }
    }

    public void playPause() {
        if (isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    /**
     * The position is whole seconds from integer division, so 3999 ms counts as 3 and steps back,
     * while 4000 ms restarts. A restart goes through playNewAudio, which prepares the same current
     * track again from 0.
     */
    public void playPrevious() {
        // A prepared track past its first 3 seconds, such as one at 0:05 or 1:02, restarts from the
        // beginning. Earlier than that, such as 0:02, or with nothing prepared, it steps back to
        // the previous track.
        if ((mMediaPlayerController.getCurrentPosition() / 1000) > 3 && isMediaPlayerPrepare) {
            playNewAudio();
        } else {
            playPreviousMusic();
        }
    }

    public void setBirdBackground(BirdBackground birdBackground) {
        mBirdBackground = birdBackground;
    }

    public void setBirdLocalScene(BirdLocalScene birdLocalScene) {
        mBirdLocalScene = birdLocalScene;
    }

    public void setControlsWidget(MusicControlsWidget controlsWidget) {
        mControlsWidget = controlsWidget;
    }

    /**
     * Shows the duration text and a spoken description of it; the ms value is cast to int for the
     * description.
     */
    protected void setDurationTime(long milliseconds) {
        if (mControlsWidget != null) {
            mControlsWidget.setDurationTime(stringForTime(milliseconds));
            String talkbackDescription = stringForTalkbackDescription((int) milliseconds);
            mControlsWidget.setDurationTimeContentDescription(talkbackDescription);
        }
    }

    /**
     * Locks or unlocks auto-advance in onAudioStopped.
     */
    public void setLockPlay(boolean value) {
        this.lockPlay = value;
    }

    public void setMusicListView(MusicListView musicListView) {
        mMusicListView = musicListView;
    }

    public void setNoMusicListView(NoMusicListView view) {
        mNoMusicListView = view;
    }

    public void setVolumeSeekBarController(VolumeSeekBarController controller) {
        volumeSeekBarController = controller;
    }

    /**
     * start() is always called. If the paused flag was already set, for example by a user pause or
     * a denied focus request, the player is paused again at once, which also clears
     * keep-screen-on.
     */
    protected void startMusic() {
        if (mMediaPlayerController != null) {
            boolean paused = mMediaPlayerController.isMediaPaused();
            mMediaPlayerController.start();
            if (paused) {
                pauseMediaPlayer();
            }
        }
    }

    /**
     * Shows loading, reloads the track list off the UI thread, and picks the current audio unless
     * cancelled or the list is empty. Both onPostExecute and onCancelled hide the loading again.
     */
    public void startMusicTask() {
        // cancel previous task
        if (mCurrentAsyncTask != null && mCurrentAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            mCurrentAsyncTask.cancel(true);
        }
        // init new one
        mCurrentAsyncTask = new AsyncTask<Void, Void, Audio>() {
            @Override
            protected Audio doInBackground(Void... params) {
                KidsLog.d(TAG, "doInBackground()");
                Audio audio = null;

                if (mMusicListController != null) {
                    mMusicListController.loadAudio();
                    if (!isCancelled() && mMusicListController.hasMusic()) {
                        audio = mMusicListController.getCurrent();
                    }
                }

                return audio;
            }

            @Override
            protected void onCancelled() {
                KidsLog.d(TAG, "onCancelled()");
                if (mHoldingActivity != null) {
                    mHoldingActivity.hideLoading();
                }
                super.onCancelled();
            }

            @Override
            protected void onPostExecute(Audio audio) {
                KidsLog.d(TAG, "onPostExecute()");
                Audio previousAudio = mCurrentAudio;
                mCurrentAudio = audio;

                if (mCurrentAudio != null) {
                    updateNoTrackMode(false);
                    KidsLog.d(TAG, "onPostExecute() mHoldingActivity is paused: "
                            + (mHoldingActivity != null ? mHoldingActivity.isPaused() : mHoldingActivity));
                    KidsLog.d(TAG, "onPostExecute() previous audio path: "
                            + (previousAudio != null ? previousAudio.getPath() : previousAudio));
                    KidsLog.d(TAG, "onPostExecute() next audio path: "
                            + (mCurrentAudio != null ? mCurrentAudio.getPath() : mCurrentAudio));

                    // Playback restarts only while the activity is not paused and the current
                    // track changed or there was none before. Otherwise the previous audio
                    // reference is kept so it matches what the player still holds.
                    if (mHoldingActivity != null && !mHoldingActivity.isPaused() && (previousAudio == null || !previousAudio.getPath().equals(mCurrentAudio.getPath()))) {
                        KidsLog.d(TAG, "onPostExecute() - preparing audio to be played");
                        isMediaPlayerPrepare = false;
                        resetMediaPlayerController();
                        prepareAndPlayAudio(mCurrentAudio);
                        notifyUpdateControllersFinalized();
                    } else {
                        mCurrentAudio = previousAudio;
                        KidsLog.d(TAG, "onPostExecute() - it was not possible to prepare and "
                                + "play audio. Setting the current audio as the previous one. 'mCurrentAudio': " + mCurrentAudio);
                    }
                } else {
                    // Empty list: the controls switch to no-track mode, the player is reset and
                    // observers are told null.
                    updateNoTrackMode(true);
                    isMediaPlayerPrepare = false;
                    resetMediaPlayerController();
                    if (mChangingMusicObserver != null) {
                        mChangingMusicObserver.setChanged(null);

                    }
                    notifyUpdateControllersFinalized();
                }

                if (mHoldingActivity != null) {
                    mHoldingActivity.hideLoading();
                }

                // Refreshes the list items, and re-applies the list scene if it is showing, so the
                // list or empty view matches the new contents.
                if (mMusicListView != null) {
                    mMusicListView.updateItemsList(mContext);
                }

                if (isInMusicListScene()) {
                    showMusicListScene();
                }
            }

            @Override
            protected void onPreExecute() {
                KidsLog.d(TAG, "onPreExecute()");
                if (mHoldingActivity != null) {
                    mHoldingActivity.showLoading();
                }
            }
        };

        mCurrentAsyncTask.execute(new Void[0]);
    }

    /**
     * Observer callback; the data argument is ignored. Clearing the paused flag first makes
     * onPrepared's startMusic keep playing instead of pausing again. It then plays the list's
     * current track and returns to the main scene.
     */
    @Override
    public void update(Observable observable, Object data) {
        mMediaPlayerController.setMediaPaused(false);
        playNewAudio();
        if (mControlsWidget != null) {
            mControlsWidget.setCheckedMusickList(true);
        }
        showMainScene();
    }

    /**
     * Observable notifies only after setChanged; this wrapper does both in one call, so each call
     * reaches all observers, and notifyObservers clears the changed flag again.
     */
    public static class ChangingMusicObserver extends Observable
    {
        protected ChangingMusicObserver()
        {
            super();
        }

        void setChanged(Object object)
        {
            super.setChanged();
            this.notifyObservers(object);
        }
    }

    /**
     * The interval is duration divided by seek bar width, clamped to 50..500 ms: 180000/600 gives
     * 300, 30000/800 gives 37 and becomes 50, and 600000/400 gives 1500 and becomes 500. A
     * duration of 0 or less, such as -1 when unknown, falls back to 500. When playNewAudio
     * supplied an audio, it also refreshes the button, starts the player, saves the last played
     * song, starts the progress thread and notifies observers. It then clears the audio so a later
     * prepare does not repeat this.
     */
    static class OnMediaPlayerPreparedListener implements MediaPlayer.OnPreparedListener {

        final ApplicationController controller;
        private Audio mAudio;

        OnMediaPlayerPreparedListener(ApplicationController controller) {
            this.controller = controller;
            mAudio = null;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            controller.isMediaPlayerPrepare = true;
            controller.maxSongDuration = mp.getDuration();
            if (controller.mControlsWidget != null && controller.maxSongDuration > 0.0f) {
                controller.seekbar_update_interval = (int) (controller.maxSongDuration / controller.mControlsWidget.getSeekBarWidth());
                controller.seekbar_update_interval = Math.min(controller.seekbar_update_interval,ApplicationController.SEEKBAR_DEFAULT_UPDATE_INTERVAL);
                controller.seekbar_update_interval = Math.max(ApplicationController.SEEKBAR_UPDATE_INTERVAL_MIN,
                        controller.seekbar_update_interval);
            } else {
                controller.seekbar_update_interval = ApplicationController.SEEKBAR_DEFAULT_UPDATE_INTERVAL;
            }
            KidsLog.d(ApplicationController.TAG, "onPrepared duration =  " + controller.maxSongDuration + " seekbar_update_interval = "
                    + controller.seekbar_update_interval);
            controller.setDurationTime(mp.getDuration());
            if (controller.firstPlay) {
                controller.mMediaPlayerController.pause();
            }
            controller.shouldSwitch = true;

            if (mAudio != null) {
                // The button shows playing unless the paused flag is set; update() clears that
                // flag and pause() sets it.
                controller.updatePlayPauseState(!controller.mMediaPlayerController.isMediaPaused());
                controller.startMusic();
                LastPlayedSong.saveLastPlayedSong(controller.mContext, mAudio.getPath(), mAudio.getKidId());
                controller.startThreadSetProgressSeek();
                controller.mChangingMusicObserver.setChanged(mAudio);
                mAudio = null;
            }
        }

        public void setAudio(Audio audio) {
            mAudio = audio;
        }
    }
}
