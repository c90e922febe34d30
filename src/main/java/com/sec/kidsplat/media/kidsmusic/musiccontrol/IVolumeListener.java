/*
 * Callback that receives a new volume as an integer value.
 */
package com.sec.kidsplat.media.kidsmusic.musiccontrol;

public interface IVolumeListener {
	void onVolumeChange(int volume);
}
