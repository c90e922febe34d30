/*
 * A toggle button that clicks through the shared listener and only passes actual state changes on
 * to ToggleButton.
 */
package com.sec.kidsplat.media.kidsmusic.musiccontrol;

import android.util.Log;

import com.samsung.android.sdk.sgi.ui.SGClickListener;

public class ButtonVolume extends ToggleButton {
	private static final String TAG = ButtonVolume.class.getSimpleName();

	public ButtonVolume(float width, float height, int color) {
		super(width, height, color);
	}

	@Override
	public boolean onClick() {
		SGClickListener clickListener = getClickListener();
		if (clickListener != null) {
			return clickListener.onClick(this);
		}
		// Unlike Button, a click with no listener is reported as handled.
		return true;
	}

	/**
	 * @param checked
	 *            true - enabled (volume icon), false - muted
	 */
	@Override
	public void setChecked(boolean checked) {
		Log.d(TAG, " setDisable " + checked + " field isDisable = " + isChecked());
		// Calls that repeat the current state never reach ToggleButton.setChecked.
		if (isChecked() != checked) {
			super.setChecked(checked);
		}
	}

}
