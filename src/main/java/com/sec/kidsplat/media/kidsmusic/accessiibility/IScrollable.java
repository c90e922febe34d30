/*
 * Scroll commands in each direction, each reporting a boolean result.
 */
package com.sec.kidsplat.media.kidsmusic.accessiibility;

public interface IScrollable {
	boolean scrollHorizontallyForward();

	boolean scrollHorizontallyBackward();

	boolean scrollVerticallyForward();

	boolean scrollVerticallyBackward();
}
