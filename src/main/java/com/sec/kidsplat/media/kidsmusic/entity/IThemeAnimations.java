/*
 * Animation contract for theme elements: appear, hide with an end listener, and play, plus the
 * durations that CornerWidget passes to its transactions.
 */
package com.sec.kidsplat.media.kidsmusic.entity;

public interface IThemeAnimations {

    int APPEARING_ANIMATION_DURATION = 300;
    
    int HIDING_ANIMATION_DURATION = 200;

	void startAppearingAnimation();
	
    void startHidingAnimation(final IThemeAnimationListener listener);

	void playAnimation();
}
