package com.sec.kidsplat.media.kidsmusic.entity;

/**
 * Implemented by whoever handles a theme's sound effect button presses.
 */
public interface IThemeEventListener {

	/**
	 * The method that is called when one of the sound effect buttons is pressed.
	 * 
	 * @param id Id of the sound effect.
	 */
	void onClickSoundEffect(int id);
}
