/*
 * Picks the widget that accessibility focus should move to, given the focused widget, an ordered
 * candidate list and a direction. calcAnyDirection handles the cases in order: an empty list gives
 * null, no current focus gives the first candidate, NEXT and PREVIOUS are passed to
 * calcNextOrPrevDirection, FIRST and LAST take the list ends, and arrow directions choose the
 * nearest candidate by transformed position. List order alone drives sequential and first/last
 * moves, and no state is kept between calls.
 */
package com.sec.kidsplat.media.kidsmusic.accessiibility;

import com.samsung.android.sdk.sgi.base.SGVector3f;
import com.samsung.android.sdk.sgi.ui.SGWidget;

import java.util.List;

public class AccessibilityNavigationCalculator {

	/**
	 * Used twice: a candidate must lie more than this far along the move axis, and its origin must
	 * lie less than this far off the cross axis to count as in line.
	 */
	public static final float FOCUS_MARGING_SIZE = 50;

	public static SGWidget calcAnyDirection(SGWidget currentFocusedWidget, List<SGWidget> candidates,
			AccessibilityNavigationDirection direction) {
		SGWidget moveFocusTo = null;

		// candidates must not be null here, since isEmpty is called on it directly.
		if (candidates.isEmpty()) {
			// Nothing to move.
		} else if (currentFocusedWidget == null) {
			moveFocusTo = candidates.get(0);
		} else if (direction == AccessibilityNavigationDirection.NEXT || direction == AccessibilityNavigationDirection.PREVIOUS) {
			moveFocusTo = calcNextOrPrevDirection(currentFocusedWidget, candidates, direction);
		} else if (direction == AccessibilityNavigationDirection.FIRST) {
			moveFocusTo = candidates.get(0);
		} else if (direction == AccessibilityNavigationDirection.LAST) {
			moveFocusTo = candidates.get(candidates.size() - 1);
		} else {
			// NONE reaches this branch too; with no matching case it leaves moveFocusTo null.
			float bestDistance = Float.MAX_VALUE;
			boolean isFound = false;

			// Origin of the widget, found by transforming (0,0,0) with getRelativeTransform(null);
			// candidates are measured the same way, so distances are comparable.
			SGVector3f currentFocusPos = currentFocusedWidget.getRelativeTransform(null).transformVector(new SGVector3f(0, 0, 0));

			for (SGWidget widget : candidates) {
				if (widget == currentFocusedWidget) {
					continue;
				}

				SGVector3f targetPos = widget.getRelativeTransform(null).transformVector(new SGVector3f(0, 0, 0));

				float currentDistance = currentFocusPos.getDistance(targetPos);
				boolean isOkDirection = false;
				boolean isInSameDirection = false;

				switch (direction) {
					case LEFT:
						if (currentFocusPos.getX() - FOCUS_MARGING_SIZE > targetPos.getX()) {
							isOkDirection = true;

							if (Math.abs(currentFocusPos.getY() - targetPos.getY()) < FOCUS_MARGING_SIZE) {
								isInSameDirection = true;
							}
						}

						break;

					case RIGHT:
						// RIGHT compares right edges, not origins; for example, current x=100 with
						// width 80 against target x=200 with width 40 gives 230 < 240, so the
						// target qualifies.
						if (currentFocusPos.getX() + currentFocusedWidget.getSize().getX() + FOCUS_MARGING_SIZE < targetPos.getX()
								+ widget.getSize().getX()) {
							isOkDirection = true;

							if (Math.abs(currentFocusPos.getY() - targetPos.getY()) < FOCUS_MARGING_SIZE) {
								isInSameDirection = true;
							}
						}

						break;

					case UP:
						if (currentFocusPos.getY() - FOCUS_MARGING_SIZE > targetPos.getY()) {
							isOkDirection = true;

							if (Math.abs(currentFocusPos.getX() - targetPos.getX()) < FOCUS_MARGING_SIZE) {
								isInSameDirection = true;
							}
						}

						break;

					case DOWN:
						// DOWN compares bottom edges in the same way that RIGHT compares right
						// edges, while UP and LEFT compare origins only.
						if (currentFocusPos.getY() + currentFocusedWidget.getSize().getY() + FOCUS_MARGING_SIZE < targetPos.getY()
								+ widget.getSize().getY()) {
							isOkDirection = true;

							if (Math.abs(currentFocusPos.getX() - targetPos.getX()) < FOCUS_MARGING_SIZE) {
								isInSameDirection = true;
							}
						}

						break;

					default:
						break;
				}

				// The first in-line candidate is taken at once, even when it is farther than an
				// off-line pick made earlier.
				if (isInSameDirection && !isFound) {
					isFound = true;
					bestDistance = currentDistance;
					moveFocusTo = widget;
				}

				if (isOkDirection && currentDistance < bestDistance) {
					// Once an in-line candidate is found, only closer in-line candidates can
					// replace it, so a nearer off-line widget never wins over one in line.
					if (!isFound || isInSameDirection) {
						bestDistance = currentDistance;
						moveFocusTo = widget;
					}
				}
			}
		}

		return moveFocusTo;
	}

	public static SGWidget calcNextOrPrevDirection(SGWidget currentFocusedWidget, List<SGWidget> candidates,
			AccessibilityNavigationDirection direction) {
		SGWidget moveFocusTo = null;

		// Returns null for a null list or for any other direction.
		if (candidates != null && (direction == AccessibilityNavigationDirection.NEXT || direction == AccessibilityNavigationDirection.PREVIOUS)) {
			SGWidget targetObject = null;
			SGWidget firstObject = null;
			SGWidget previousObject = null;

			for (SGWidget candidate : candidates) {
				if (firstObject == null) {
					firstObject = candidate;
				}

				// return next object.
				if (direction == AccessibilityNavigationDirection.NEXT && previousObject == currentFocusedWidget) {
					targetObject = candidate;
					break;
				}
				// return previous object.
				else if (direction == AccessibilityNavigationDirection.PREVIOUS && candidate == currentFocusedWidget
						&& previousObject != null) {
					targetObject = previousObject;
					break;
				}

				previousObject = candidate;
			}

			// Wraps around: NEXT from the last element, or from a widget not in the list, gives
			// the first; PREVIOUS from the first, or from a missing widget, gives the last.
			if (targetObject == null) {
				switch (direction) {
					case NEXT:
						targetObject = firstObject;

						break;

					case PREVIOUS:
						targetObject = previousObject; // Last Object of collection.

						break;

					default:
						break;
				}
			}

			moveFocusTo = targetObject;
		}

		return moveFocusTo;
	}
}
