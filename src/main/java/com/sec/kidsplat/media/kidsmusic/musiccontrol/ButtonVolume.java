package com.sec.kidsplat.media.kidsmusic.musiccontrol;

import android.util.Log;

import com.samsung.android.sdk.sgi.ui.SGClickListener;

public class ButtonVolume extends ToggleButton {
	private static final String TAG = ButtonVolume.class.getSimpleName();

	public ButtonVolume(float positionX, float positionY, int imageID) {
		super(positionX, positionY, imageID);
	}

	@Override
	public boolean onClick() {
		SGClickListener lforwardClickListener = getClickListener();
		// With no listener, the click is still reported as handled.
		if (lforwardClickListener != null) {
			return lforwardClickListener.onClick(this);
		}
		return true;
	}

	/**
	 * @param z
	 *            true - disabled, false - enabled
	 */
	@Override
	public void setChecked(boolean z) {
		Log.d(TAG, " setDisable " + z + " field isDisable = " + isChecked());
		// The parent is called only when the state actually changes.
		if (isChecked() != z) {
			super.setChecked(z);
		}
	}

}
