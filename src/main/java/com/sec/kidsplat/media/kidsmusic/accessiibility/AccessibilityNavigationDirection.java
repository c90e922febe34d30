/*
 * Directions for moving accessibility focus, including sequential and jump moves as well as the
 * four arrows, plus a key-code mapper.
 */
package com.sec.kidsplat.media.kidsmusic.accessiibility;

import android.view.KeyEvent;

public enum AccessibilityNavigationDirection {

	NONE,
	LEFT,
	RIGHT,
	UP,
	DOWN,
	FIRST,
	LAST,
	NEXT,
	PREVIOUS;

	/**
	 * Maps D-pad arrows, Home, End and Tab to directions; no key code here yields PREVIOUS, and
	 * unmapped codes give NONE, which calcAnyDirection turns into no move once a widget has focus.
	 */
	public static AccessibilityNavigationDirection fromKeyCode(int input) {
		AccessibilityNavigationDirection result;

		switch (input) {
			case KeyEvent.KEYCODE_DPAD_UP:
				result = AccessibilityNavigationDirection.UP;
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				result = AccessibilityNavigationDirection.DOWN;
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				result = AccessibilityNavigationDirection.LEFT;
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				result = AccessibilityNavigationDirection.RIGHT;
				break;
			case KeyEvent.KEYCODE_MOVE_HOME:
				result = AccessibilityNavigationDirection.FIRST;
				break;
			case KeyEvent.KEYCODE_MOVE_END:
				result = AccessibilityNavigationDirection.LAST;
				break;
			case KeyEvent.KEYCODE_TAB:
				result = AccessibilityNavigationDirection.NEXT;
				break;
			default:
				result = AccessibilityNavigationDirection.NONE;
				break;
		}

		return result;
	}
}
