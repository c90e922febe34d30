/*
 * Callbacks for a SeekBar: progress changes and the start and end of a touch drag, each with a
 * float position.
 */
package com.sec.kidsplat.media.kidsmusic.musiccontrol;

public interface ISeekBarListener {
	public boolean onProgressChanged(SeekBar seekBar, float progress);

	boolean onStartTrackingTouch(SeekBar seekBar, float position);

	void onStopTrackingTouch(SeekBar seekBar, float position);
}
