/*
 * Sorts widgets top to bottom by getPosition Y, then left to right by X, returning 0 only when
 * both coordinates are equal, which gives reading order.
 */
package com.sec.kidsplat.media.kidsmusic.accessiibility;

import com.samsung.android.sdk.sgi.ui.SGWidget;

import java.io.Serializable;
import java.util.Comparator;

public class AccessibilityNavigationComparator implements Serializable, Comparator<SGWidget> {

	@Override
	public int compare(SGWidget lhs, SGWidget rhs) {
		float lhx = lhs.getPosition().getX();
		float lhy = lhs.getPosition().getY();
		float rhx = rhs.getPosition().getX();
		float rhy = rhs.getPosition().getY();

		if (lhy < rhy) {
			return -1;
		} else if (lhy > rhy) {
			return 1;
		} else if (lhx < rhx) {
			return -1;
		} else if (lhx > rhx) {
			return 1;
		} else {
			return 0;
		}
	}
}
