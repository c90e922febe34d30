/*
 * Callback with a single method that signals a theme animation has ended.
 */
package com.sec.kidsplat.media.kidsmusic.entity;

public interface IThemeAnimationListener {

	void onAnimationEnd();
}
