/*
 * Turns drags on a VolumeSeekBar into integer volume steps from 0 to 15. It applies each step
 * through VolumeController, updates the badge text and forwards the value to an optional
 * IVolumeListener. onStartTrackingTouch and onProgressChanged each round the 0–1 progress to a
 * step, cap it at a safe level while headphones or a Bluetooth device are connected, and skip
 * values equal to the last one they applied. A Timer hides the bar a configured delay after it is
 * shown or a drag ends. destroy drops the seek bar, so every UI call checks it for null.
 */
package com.sec.kidsplat.media.kidsmusic.musiccontrol;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.samsung.android.sdk.sgi.ui.SGWidgetVisibility;
import com.sec.kidsplat.media.kidsmusic.R;
import com.sec.kidsplat.media.kidsmusic.controller.VolumeController;
import com.sec.kidsplat.media.kidsmusic.util.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class VolumeSeekBarController implements ISeekBarListener {
    private static final String TAG = VolumeSeekBarController.class.getSimpleName();

    /**
     * Last step applied from onProgressChanged; it lets repeated steps during a drag be skipped.
     */
    private int mVolumeProgress;
    /**
     * Last step applied from onStartTrackingTouch, also set by cancelUserTouchEvent, so a
     * touch-down on the current step changes nothing.
     */
    private int mVolumeProgressOnActionDownEvent;
    private Timer mTimerHideVolumeBar = new Timer();
    private final int mTimeToHide;
    private final int safe_volume_15_steps;
    private final int safe_volume_30_steps;
    /**
     * Must hold an Activity: the hide task casts it to post work onto the UI thread.
     */
    final WeakReference mContext;
    private IVolumeListener mVolumeListener;
    private static final int MAX_VOLUME_VALUE = 15;
    /**
     * Same value as safe_volume_15_steps; it is the threshold at which output to headphones or
     * Bluetooth is capped.
     */
    private final int MAX_SAFE_VOLUME;

    /**
     * May be null; every use checks for it
     */
    VolumeSeekBar volumeSeekBar;

    public VolumeSeekBarController(Context context, VolumeSeekBar volumeSeekBar) {
        mContext = new WeakReference(context);
        Resources res = context.getResources();
        mTimeToHide = Utils.getInteger(res, R.integer.volume_disappear_timer);
        safe_volume_15_steps = context.getResources().getInteger(R.integer.safe_volume_15_steps );
        MAX_SAFE_VOLUME = safe_volume_15_steps ;
        safe_volume_30_steps = context.getResources().getInteger(R.integer.safe_volume_30_steps);
        this.volumeSeekBar = volumeSeekBar;
    }

    /**
     *
     * Cancel the timer if needed
     */
    public void cancelTimerHideVolumeBar() {
        // A cancelled Timer cannot schedule again, so a fresh one replaces it after cancel and
        // purge drop the pending hide task.
        mTimerHideVolumeBar.cancel();
        mTimerHideVolumeBar.purge();
        mTimerHideVolumeBar = new Timer();
    }

    public void cancelUserTouchEvent (int resumeVolume){
        if (volumeSeekBar!=null){
            Log.d(TAG," cancelUserTouchEvent ");
            // Records resumeVolume as the touch-down baseline before cancelling the drag, so a new
            // touch-down on that step is ignored.
            mVolumeProgressOnActionDownEvent = resumeVolume;
            volumeSeekBar.cancelUserTouchEvent();
        }
    }

    /**
     * Dispose this controller and release the VolumeSeekBar associated
     */
    public void destroy() {
        volumeSeekBar = null;
        // The timer is left cancelled here; scheduleTimer builds a new one before scheduling.
        mTimerHideVolumeBar.cancel();
        mTimerHideVolumeBar.purge();
        mVolumeListener = null;
    }
    public int getMax() {
        return MAX_VOLUME_VALUE;
    }

    public boolean isVisibleVolumeSeekBar() {
        return volumeSeekBar!= null && volumeSeekBar.getVisibility() == SGWidgetVisibility.VISIBLE;
    }

    public Collection getAccessibilityViewList() {
        ArrayList accessibilityViewList = new ArrayList();
        if (volumeSeekBar!= null){
            accessibilityViewList.add(volumeSeekBar);
        }
        return accessibilityViewList;
    }

    /**
     * Hide the Volume Seek Bar immediately
     */
    public void hideVolumeSeekBar() {
        if (volumeSeekBar != null) {
            if (volumeSeekBar.getVisibility() == SGWidgetVisibility.VISIBLE) {
                volumeSeekBar.setVisibility(SGWidgetVisibility.INVISIBLE);
            }
        }
    }


    /**
     * Show the Volume Seek Bar and schedule the Timer to hide the seek bar
     */
    public void showVolumeSeekBar() {
        if (volumeSeekBar != null) {
            if (volumeSeekBar.getVisibility() == SGWidgetVisibility.INVISIBLE) {
                volumeSeekBar.setVisibility(SGWidgetVisibility.VISIBLE);
            }
        }
        // Runs even without a seek bar; the hide runnable checks for null itself.
        scheduleTimer();
    }

    /**
     * schedule the Timer to hide the Volume Seek Bar at (T0+delay)
     */
    public void scheduleTimer() {
        // Replacing the timer first keeps only one hide pending, so each show or drag end restarts
        // the full delay.
        cancelTimerHideVolumeBar();

        mTimerHideVolumeBar.schedule(timerTaskToHideVolumeBar(), mTimeToHide);
    }


    final Runnable mHideVolumeBarRunnable = new Runnable() {
        @Override
        public void run() {
            if (volumeSeekBar != null) {
                volumeSeekBar.setVisibility(SGWidgetVisibility.INVISIBLE);
            }
        }
    };

    /**
     * Create a timer task which hides the volume seek bar UI
     *
     * @return hiding process
     */
    private TimerTask timerTaskToHideVolumeBar() {
        // The task runs on the timer's thread, so the visibility change is handed to the
        // Activity's UI thread.
        return new TimerTask() {
            @Override
            public void run() {
                ((Activity) mContext.get()).runOnUiThread(mHideVolumeBarRunnable);
            }
        };
    }

    public void setContentDescription(String description) {
        if (volumeSeekBar != null) {
            volumeSeekBar.setName(description);
        }
    }

    public void setVolumeListener(IVolumeListener volumeListener) {
        mVolumeListener = volumeListener;
    }

    @Override
    public boolean onStartTrackingTouch(SeekBar seekBar, float progress) {
        VolumeController volumeController = VolumeController.getInstance((Context) mContext.get());
        //don't hide the seek bar while the user is dragging
        cancelTimerHideVolumeBar();
        // Rounds to the nearest step: progress 0.4 gives 0.5 + 6.0 = 6.5, truncated to 6.
        int tempVolume = (int)(0.5f + progress * MAX_VOLUME_VALUE);
        Log.d(TAG, " onStartTrackingTouch mVolumeProgressOnActionDownEvent = " + mVolumeProgressOnActionDownEvent
                + " tempVolume = " +tempVolume);
        boolean changeSuccess = false;
        // Steps at or above the 15-step safe level take this branch even when nothing is
        // connected. With headphones or Bluetooth, values at or above safe_volume_30_steps are cut
        // to it, the rest to safe_volume_15_steps, and VolumeController is told the capped step.
        if (tempVolume >= safe_volume_15_steps){
            if ( (VolumeController.isConnectedHeadphones() || VolumeController.isConnectedbluetoothDevice())
                    && tempVolume >= MAX_SAFE_VOLUME){
                if (tempVolume >= safe_volume_30_steps){
                    tempVolume = safe_volume_30_steps ;
                    volumeController.sendMessageSafeVolume(tempVolume) ;
                }else{
                    tempVolume = safe_volume_15_steps;
                    volumeController.sendMessageSafeVolume(tempVolume);
                }
            }
            // Capped and edge values go through updateVolume, which also snaps the thumb to the
            // step and notifies the listener; the method then returns false.
            manualUpdateSeekBarStart(tempVolume, volumeController);
        }else if (tempVolume != 0 && tempVolume != getMax()) {
            if(mVolumeProgressOnActionDownEvent == tempVolume){
                return true;
            }
            mVolumeProgressOnActionDownEvent = tempVolume;
            updateSeekBarLabel(mVolumeProgressOnActionDownEvent);
            volumeController.changeVolume(mVolumeProgressOnActionDownEvent);
            callVolumeListener(mVolumeProgressOnActionDownEvent);
            changeSuccess = true;
        }else{
            //it means that it MUST be 0 or max
            manualUpdateSeekBarStart(tempVolume, volumeController);
        }

        return changeSuccess;
    }

    /**
     * Compares against the touch-down baseline, whereas manualUpdateSeekBarChange compares against
     * the drag value mVolumeProgress.
     */
    private void manualUpdateSeekBarStart(int tempVolume, VolumeController volumeController){
        if(mVolumeProgressOnActionDownEvent != tempVolume){
            updateVolume(tempVolume);
            mVolumeProgressOnActionDownEvent = tempVolume;
            volumeController.changeVolume(mVolumeProgressOnActionDownEvent);
        }
    }

    private void manualUpdateSeekBarChange(int tempVolume, VolumeController volumeController){
        if(mVolumeProgress != tempVolume){
            updateVolume(tempVolume);
            mVolumeProgress = tempVolume;
            volumeController.changeVolume(mVolumeProgress);
        }
    }

    @Override
    public boolean onProgressChanged(SeekBar seekBar, float progress) {
        int tempVolume = (int)(0.5f + progress * getMax());

        Log.d(TAG, " onProgressChanged mVolumeProgress = " + mVolumeProgress + " tempVolume = " + tempVolume);

        boolean changeSuccess = false;
        VolumeController volumeController = VolumeController.getInstance((Context) mContext.get());
        // Unlike onStartTrackingTouch, the connection check comes first here: with headphones or
        // Bluetooth, any step at or above MAX_SAFE_VOLUME is capped to one of the two safe levels,
        // including the maximum.
        if ( (VolumeController.isConnectedHeadphones() || VolumeController.isConnectedbluetoothDevice())
                        && tempVolume >= MAX_SAFE_VOLUME) {
            if (tempVolume >= safe_volume_30_steps){
                tempVolume = safe_volume_30_steps;
                volumeController.sendMessageSafeVolume(tempVolume);
            }else {
                tempVolume = safe_volume_15_steps;
                volumeController.sendMessageSafeVolume(tempVolume);
            }
            manualUpdateSeekBarChange(tempVolume, volumeController);
        } else if (tempVolume == 0 || tempVolume == getMax()) {
            manualUpdateSeekBarChange(tempVolume, volumeController);
        } else if(tempVolume == mVolumeProgress){
            return true;
        } else {
            mVolumeProgress = tempVolume;
            updateSeekBarLabel(mVolumeProgress);
            volumeController.changeVolume(mVolumeProgress);
            callVolumeListener(mVolumeProgress);
            changeSuccess = true;
        }

        return changeSuccess;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar, float progress) {
        // Restarts the hide delay that onStartTrackingTouch cancelled.
        scheduleTimer();
    }

    private void updateSeekBarLabel(int volume) {
        if (volumeSeekBar != null) {
            volumeSeekBar.setValueLabel(convertVolumeToString(volume));
        }
    }

    private String convertVolumeToString(int volume) {
        // Default-locale formatting lets the digits follow the device locale.
        return String.format(Locale.getDefault(), "%d", volume);
    }

    /**
     * Sets the label and thumb without applying the volume or resetting either baseline; volume 9
     * gives progress 9 / 15 = 0.6. The listener is called even when the seek bar is gone.
     */
    public void setStartVolume(int startVolume) {
        if (volumeSeekBar != null) {
            volumeSeekBar.setValueLabel(convertVolumeToString(startVolume));
            volumeSeekBar.setProgress((float) startVolume / MAX_VOLUME_VALUE);
        }
        callVolumeListener(startVolume);
    }

    /**
     * call the Volume event listener if exist
     */
    private void callVolumeListener(int newVolume) {
        if (mVolumeListener != null) {
            Log.d(TAG, "mVolumeListener.onVolumeChange("+newVolume+");");
            mVolumeListener.onVolumeChange(newVolume);
        }
    }

    /**
     * Unlike setStartVolume, the listener is skipped once the seek bar has been released.
     */
    public void updateVolume(int volume) {
        Log.d(TAG, "updateVolume " + volume);
        if (volumeSeekBar != null) {
            updateSeekBarLabel(volume);
            volumeSeekBar.setProgress((float) volume / MAX_VOLUME_VALUE);

            callVolumeListener(volume);
        }
    }
}
