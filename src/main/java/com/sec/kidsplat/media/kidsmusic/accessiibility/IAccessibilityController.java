/*
 * Contract for announcing accessibility text, tracking accessibility focus on
 * BaseAccessibilityView widgets and receiving hover events.
 */
package com.sec.kidsplat.media.kidsmusic.accessiibility;

import android.view.MotionEvent;

public interface IAccessibilityController {
	boolean isAccessibilityEnabled();

	void generateAnnounceEvent(String message);

	void generateAnnounceEvent(int resourceId);

	void generateEvent(int eventType, String message);

	void setAccessibilityFocus(BaseAccessibilityView view);

	void clearAccessibilityFocus();

	BaseAccessibilityView getAccessibilityFocus();

	boolean dispatchHoverEvent(MotionEvent event);
}
