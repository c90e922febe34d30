/*
 * Keeps one shared controller that reads and sets the music stream volume through AudioManager and
 * keeps an attached volume seek bar and its spoken description in step. Key presses and seek-bar
 * changes flow into adjust helpers that cap the level at a safe value while a wired headset is
 * reported or bluetoothDeviceOn is set. The device-specific caps are skipped when becomeNoisy is
 * set, and the key-up path can also show a throttled toast. getInstance must run first, with a
 * MusicPlayerActivity as context, because the static helpers return false or do nothing without an
 * instance. clearInstance drops the instance and its references.
 */
package com.sec.kidsplat.media.kidsmusic.controller;

import android.content.Context;
import android.media.AudioManager;
import android.widget.Toast;

import com.sec.kidsplat.media.kidsmusic.ApplicationController;
import com.sec.kidsplat.media.kidsmusic.MusicPlayerActivity;
import com.sec.kidsplat.media.kidsmusic.R;
import com.sec.kidsplat.media.kidsmusic.musiccontrol.VolumeSeekBarController;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public class VolumeController {

	private static final String TAG = "KidsMusic " + VolumeController.class.getSimpleName();

	/**
	 * Single shared instance, created by getInstance and dropped by clearInstance.
	 */
	private static VolumeController mInstance = null;

	private AudioManager mAudioManager = null;

	/**
	 * Held weakly so the controller does not keep the activity alive; getActivity returns null
	 * once it has been collected.
	 */
	private WeakReference<Context> mContext = null;

	/**
	 * Cap used by volumeKeyUp while a headset or Bluetooth output is on, chosen in the constructor
	 * from the stream's maximum volume.
	 */
	private int mSafeVolume = 0;

	private int maxVolume = 0;

	/**
	 * Wall-clock millis of the last safe-volume toast; 0 means none has been shown yet.
	 */
	private long lastToastTime;

	private boolean bluetoothDeviceOn = false;

	/**
	 * When true, the safe-volume caps in volumeKeyUp and the adjust helpers are skipped.
	 */
	private boolean becomeNoisy = false;

	private ApplicationController applicationController = null;

	private VolumeSeekBarController volumeSeekBarController = null;

	private String sVolumeSeekBarInitialTTSText = null;

	private String sVolumeSeekBarFinalTTSText = null;

	private final String SPACE_TEXT = " ";
	private final String COMMA_TEXT = ",";

	private VolumeController(Context context) {

		lastToastTime = 0;

		mContext = new WeakReference<>(context);

		// getActivity casts the context, so the context given to getInstance must be a
		// MusicPlayerActivity.
		mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

		maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		// A device whose stream maximum equals the first device-specific maximum gets its own safe
		// level; every other device uses the standard one.
		if (maxVolume == getActivity().getResources().getInteger(R.integer
				.GALAXY_S5_MAX_VOLUME)) {
			mSafeVolume = getActivity().getResources().getInteger(R.integer
					.GALAXY_S5_SAFE_VOLUME);
		} else {
			mSafeVolume = getActivity().getResources().getInteger(R.integer
					.STANDARD_SAFE_VOLUME);
		}
		// The spoken description is built as initial text, ", ", volume, ", ", final text, so
		// volume 7 reads as "<initial>, 7, <final>".
		sVolumeSeekBarInitialTTSText = getActivity().getResources().getString(R.string
				.volume_bar_initial_text) + COMMA_TEXT + SPACE_TEXT;
		sVolumeSeekBarFinalTTSText = COMMA_TEXT + SPACE_TEXT + getActivity().getResources()
				.getString(R.string.volume_bar_final_text);
		updateTalkbackText(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	/**
	 * Applies a seek-bar level: with a headset or Bluetooth on, any request above the standard
	 * safe level is set to exactly that level, whatever becomeNoisy says.
	 * adjustVolumeWithoutSendMsg then applies the device-specific cap.
	 */
	private void adjustVolume(int curVolume) {

		if (isConnectedHeadphones() || this.bluetoothDeviceOn) {

			if (curVolume <= getActivity().getResources().getInteger(R.integer
					.STANDARD_SAFE_VOLUME)) {
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, curVolume, 0);
			} else {
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, getActivity()
						.getResources().getInteger(R.integer.STANDARD_SAFE_VOLUME), 0);
			}
		} else
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, curVolume, 0);
		adjustVolumeWithoutSendMsg();
	}

	/**
	 * Caps the current level and shows a toast when a headset or Bluetooth is on and becomeNoisy
	 * is false. The test is >=, so a level already equal to the cap still shows the toast, subject
	 * to the 3-second throttle. Only the two device-specific maxima are handled; on any other
	 * device the level is left alone.
	 */
	private void adjustVolumeAndSendMsg() {

		if (isConnectedHeadphones() || this.bluetoothDeviceOn) {
			if (becomeNoisy )
				return;

			if (maxVolume == getActivity().getResources().getInteger(R.integer
					.GALAXY_A5_MAX_VOLUME) && mAudioManager.getStreamVolume(AudioManager
					.STREAM_MUSIC) >= getActivity().getResources().getInteger(R.integer
					.STANDARD_SAFE_VOLUME)) {
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, getActivity()
						.getResources().getInteger(R.integer.STANDARD_SAFE_VOLUME), 0);
				sendMessageSafeVolume(getActivity().getResources().getInteger(R.integer
						.STANDARD_SAFE_VOLUME));
			} else if (maxVolume == getActivity().getResources().getInteger(R.integer
					.GALAXY_S5_MAX_VOLUME) && mAudioManager.getStreamVolume(AudioManager
					.STREAM_MUSIC) >= getActivity().getResources().getInteger(R.integer
					.GALAXY_S5_SAFE_VOLUME)) {
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, getActivity()
						.getResources().getInteger(R.integer.GALAXY_S5_SAFE_VOLUME), 0);
				sendMessageSafeVolume(getActivity().getResources().getInteger(R.integer
						.GALAXY_S5_SAFE_VOLUME));
			}
		}
	}

	/**
	 * Same caps as adjustVolumeAndSendMsg but without the toast; used after changes from the seek
	 * bar, the keys or changeVolume.
	 */
	private void adjustVolumeWithoutSendMsg() {

		if (isConnectedHeadphones() || this.bluetoothDeviceOn) {
			if (becomeNoisy )
				return;

			if (maxVolume == getActivity().getResources().getInteger(R.integer
					.GALAXY_A5_MAX_VOLUME) && mAudioManager.getStreamVolume(AudioManager
					.STREAM_MUSIC) >= getActivity().getResources().getInteger(R.integer
					.STANDARD_SAFE_VOLUME)) {
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, getActivity()
						.getResources().getInteger(R.integer.STANDARD_SAFE_VOLUME), 0);
			} else if (maxVolume == getActivity().getResources().getInteger(R.integer
					.GALAXY_S5_MAX_VOLUME) && mAudioManager.getStreamVolume(AudioManager
					.STREAM_MUSIC) >= getActivity().getResources().getInteger(R.integer
					.GALAXY_S5_SAFE_VOLUME)) {
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, getActivity()
						.getResources().getInteger(R.integer.GALAXY_S5_SAFE_VOLUME), 0);
			}
		}
	}

	/**
	 * Nulls the references before dropping the instance, so a later getInstance builds a fresh
	 * controller with a new context and AudioManager.
	 */
	public static void clearInstance() {
		if (mInstance != null) {
			mInstance.volumeSeekBarController = null;
			mInstance.applicationController = null;
			mInstance.mAudioManager = null;
			mInstance = null;
		}
	}

	private MusicPlayerActivity getActivity() {
		return (MusicPlayerActivity) mContext.get();
	}

	/**
	 * The context only matters on first creation; later calls return the existing instance
	 * whatever context they pass.
	 */
	public static VolumeController getInstance(Context context) {
		if (mInstance == null)
			mInstance = new VolumeController(context);
		return mInstance;
	}

	/**
	 * Returns false before getInstance has run, so the caps treat that state as no headset.
	 */
	public static boolean isConnectedHeadphones() {
		if (mInstance != null)
			return mInstance.mAudioManager.isWiredHeadsetOn();
		return false;
	}

	public static boolean isConnectedbluetoothDevice() {
		if (mInstance != null)
			return mInstance.bluetoothDeviceOn;
		return false;
	}

	public static void pauseAudio() {
		if ((mInstance != null) && ((null != mInstance.applicationController))) {
			mInstance.applicationController.pause();
		}
	}

	/**
	 * Needs volumeSeekBarController to be set, because it is dereferenced without a null check.
	 */
	private void setStartValuesToVolumeSeekBar() {
		int curVolume = getCurStreamVolume();
		this.volumeSeekBarController.setStartVolume(curVolume);
		updateTalkbackText(curVolume);
	}

	/**
	 * Cancels any touch in progress with the current level first, so the bar shows the system
	 * volume rather than a drag position.
	 */
	private void updateSeekBarProgress() {
		if (this.volumeSeekBarController != null) {
			int volume = this.mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			this.volumeSeekBarController.cancelUserTouchEvent(volume);

			this.volumeSeekBarController.updateVolume(volume);

			this.volumeSeekBarController.showVolumeSeekBar();
		}
	}

	private void updateTalkbackText(int volume) {
		if (this.volumeSeekBarController != null) {
			this.volumeSeekBarController.setContentDescription(sVolumeSeekBarInitialTTSText +
					volume + sVolumeSeekBarFinalTTSText);
		}
	}

	/**
	 * Refresh after a volume change from outside the seek bar: it re-applies the cap, then syncs
	 * the bar and the description. Skipped once the activity is gone or leaving.
	 */
	public void changeVolume() {
		MusicPlayerActivity activity = getActivity();

		if ((activity == null) || (activity.isLeavingApp())) {
			return;
		}
		adjustVolumeWithoutSendMsg();

		updateSeekBarProgress();

		updateTalkbackText(this.mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	/**
	 * Seek-bar input is ignored unless a bar is attached and visible, so progress events from a
	 * hidden bar never change the stream.
	 */
	public void changeVolume(int seekBarProgress) {
		if (this.volumeSeekBarController == null) {
			return;
		}

		if (! this.volumeSeekBarController.isVisibleVolumeSeekBar()) {
			return;
		}

		adjustVolume(seekBarProgress);
	}

	public int getCurStreamVolume() {
		return this.mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Shows at most one toast per 3 seconds. With the last toast at time t, the next can appear
	 * only after t + 3 s. Since lastToastTime starts at 0, the first call shows a toast.
	 */
	public void sendMessageSafeVolume(int safeVolume) {
		Calendar calendar = Calendar.getInstance();
		Calendar nextToastTime = Calendar.getInstance();
		nextToastTime.setTimeInMillis(lastToastTime);
		nextToastTime.add(Calendar.SECOND, 3);
		Context context = mContext.get();
		if (context != null)	{
			String text = context.getString(R.string.kids_playdoh_audio_doh_safevolume_tts, safeVolume);

			// The test is strictly greater, so a call exactly 3 seconds after the last toast still
			// shows nothing. Without a context there is neither a toast nor a time update.
			if (calendar.getTimeInMillis() > nextToastTime.getTimeInMillis()) {
				Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
				lastToastTime = System.currentTimeMillis();
			}
		}
	}

	public void setBecomeNoisy(boolean becomeNoisy) {
		this.becomeNoisy = becomeNoisy;
	}

	public void setBluetoothDeviceOn(boolean isOn) {
		this.bluetoothDeviceOn = isOn;
	}

	public void setMusicController(ApplicationController mc) {
		this.applicationController = mc;
	}

	public void setVolumeSeekBarController(VolumeSeekBarController vsbc) {
		this.volumeSeekBarController = vsbc;
		setStartValuesToVolumeSeekBar();
	}

	/**
	 * Resyncs the bar only while the activity is not paused; a bar must already be attached.
	 */
	public void updateUIControls() {
		MusicPlayerActivity activity = getActivity();

		if ((activity != null) && !activity.isPaused()) {
			setStartValuesToVolumeSeekBar();
		}
	}

	/**
	 * Shows the bar and cancels any touch before stepping down one level; at 0 the level stays 0.
	 * changeVolume then re-applies the cap and updates the bar and description.
	 */
	public void volumeKeyDown() {
		int streamVolume = this.mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		if (this.volumeSeekBarController != null) {
			this.volumeSeekBarController.showVolumeSeekBar();
			this.volumeSeekBarController.cancelUserTouchEvent(streamVolume);
		}

		if (streamVolume > 0) {
			this.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume - 1, 0);
		}

		changeVolume();
	}

	/**
	 * Steps up one level unless the stream is already at its maximum.
	 */
	public void volumeKeyUp() {
		int streamVolume = this.mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (streamVolume < maxVolume) {

			int newStreamVolume = streamVolume + 1;

			// For example, with mSafeVolume 10 and a current level of 10, newStreamVolume 11 is
			// clamped back to 10.
			if ((isConnectedHeadphones() || this.bluetoothDeviceOn) && !(becomeNoisy)) {
					if (newStreamVolume > mSafeVolume) {
						newStreamVolume = mSafeVolume;
					}
			}

			// Runs on the old level before the new one is set, so the toast appears when the level
			// was already at or above the device cap.
			adjustVolumeAndSendMsg();

			this.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newStreamVolume, 0);

			updateSeekBarProgress();
		}
	}
}
