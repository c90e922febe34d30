/*
 * Bridges the widget scene to Android's ExploreByTouchHelper by using each view's index in the
 * controller's accessibility navigation list as its virtual view id. Hit testing, enumeration,
 * node population and event population each fetch that list again, so an id keeps naming the same
 * view only while the list order stays the same. Focus gained or cleared events are passed to
 * AccessibilityController to show or remove the focus frame. No action is performed here, because
 * onPerformActionForVirtualView returns false.
 */
package com.sec.kidsplat.media.kidsmusic.accessiibility;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.widget.ExploreByTouchHelper;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.samsung.android.sdk.sgi.base.SGMatrix4f;
import com.samsung.android.sdk.sgi.base.SGVector2f;
import com.samsung.android.sdk.sgi.base.SGVector3f;
import com.samsung.android.sdk.sgi.ui.SGWidget;
import com.sec.kidsplat.media.kidsmusic.ApplicationController;

import java.util.List;

public class LauncherExploreByTouchHelper extends ExploreByTouchHelper {

	private static final String TAG = LauncherExploreByTouchHelper.class.getSimpleName();

	private ApplicationController mApplicationController;

	public LauncherExploreByTouchHelper(View host, ApplicationController applicationController) {
		super(host);

		mApplicationController = applicationController;
	}

	/**
	 * Returns null when there is no controller or the id is at or past the end of the list.
	 */
	private BaseAccessibilityView findVirtualViewById(int virtualViewId) {
		BaseAccessibilityView result = null;

		if (mApplicationController != null) {
			List<BaseAccessibilityView> navList = mApplicationController.getAccessibilityNavigationList();
			if (virtualViewId < navList.size()) {
				result = navList.get(virtualViewId);
			} else {
				Log.e(TAG, "findVirtualViewById() : no such view already : id = " + virtualViewId);
			}
		}

		return result;
	}

	/**
	 * Transforms the top-left and bottom-right local corners and truncates them to ints; for
	 * example, a widget translated to (100,200) with size 80x40 and no scaling gives
	 * Rect(100,200,180,240).
	 */
	private Rect getViewBound(BaseAccessibilityView view) {
		SGMatrix4f viewAbs = view.getRelativeTransform(null);
		RectF sz = view.getAccessibilitySize();
		SGVector2f rb = new SGVector2f(sz.right, sz.bottom);
		SGVector3f lt = viewAbs.transformVector(new SGVector3f(sz.left, sz.top));
		SGVector3f rbAbs = viewAbs.transformVector(new SGVector3f(rb.getX(), rb.getY(), 0));

		return new Rect((int) lt.getX(), (int) lt.getY(), (int) rbAbs.getX(), (int) rbAbs.getY());
	}

	/**
	 * Identity search. Returns INVALID_ID when the widget is absent or there is no
	 * controller.
	 */
	public int getVirtualView(SGWidget widget) {
		int virtualViewId = INVALID_ID;

		if (mApplicationController != null) {
			List<BaseAccessibilityView> navList = mApplicationController.getAccessibilityNavigationList();
			for (int i = 0; i < navList.size(); i++) {
				if (widget == navList.get(i)) {
					virtualViewId = i;
					break;
				}
			}
		}

		return virtualViewId;
	}

	@Override
	protected int getVirtualViewAt(float _x, float _y) {
		Log.d(TAG, "getVirtualViewAt()");

		int virtualViewId = INVALID_ID;

		if (mApplicationController != null) {
			List<BaseAccessibilityView> navList = mApplicationController.getAccessibilityNavigationList();
			// The first entry whose bounds contain the point wins, so earlier list entries take
			// precedence where bounds overlap.
			for (int i = 0; i < navList.size(); i++) {
				if (getViewBound(navList.get(i)).contains((int) _x, (int) _y)) {
					virtualViewId = i;
					break;
				}
			}
		}

		return virtualViewId;
	}

	@Override
	protected void getVisibleVirtualViews(List list) {
		Log.d(TAG, "getVisibleVirtualViews()");

		if (mApplicationController != null) {
			List<BaseAccessibilityView> navList = mApplicationController.getAccessibilityNavigationList();

			int cnt = navList.size();
			Log.d(TAG, "getVisibleVirtualViews() : count = " + cnt);

			// Every list entry is reported as visible, with ids 0 to cnt-1, whatever its on-screen
			// state.
			for (int i = 0; i < cnt; i++) {
				list.add(i);
			}
		}
	}

	@Override
	protected boolean onPerformActionForVirtualView(int id, int action, Bundle bundle) {
		Log.d(TAG, "onPerformActionForVirtualView()");

		return false;
	}

	@Override
	protected void onPopulateEventForVirtualView(int virtualViewId, AccessibilityEvent event) {
		// The description is set to empty when the id has no view, so the event still carries one.
		BaseAccessibilityView view = findVirtualViewById(virtualViewId);
		if (view != null) {
			Log.d(TAG, "onPopulateEventForVirtualView() " + view + " getAccessibilityString = " + view.getAccessibilityString());
			event.setContentDescription(view.getAccessibilityString());
		} else {
			event.setContentDescription("");
		}

		if (mApplicationController != null) {
			List<BaseAccessibilityView> navList = mApplicationController.getAccessibilityNavigationList();

			// The list is fetched again and the index checked before use.
			if (virtualViewId < navList.size()) {
				BaseAccessibilityView baseAccessibilityView = navList.get(virtualViewId);

				AccessibilityController accessibilityController = AccessibilityController.getInstance();

				// Other event types only receive the content description.
				if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
					accessibilityController.setAccessibilityFocusFrame(baseAccessibilityView);
				} else if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED) {
					accessibilityController.clearAccessibilityFocusFrame(baseAccessibilityView);
				}
			}
		}
	}

	@Override
	protected void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
		BaseAccessibilityView view = findVirtualViewById(virtualViewId);
		if (view != null && mApplicationController != null) {
			Log.d(TAG, "onPopulateNodeForVirtualView() view = " + view + " name = " + view.getAccessibilityString());

			node.setContentDescription(view.getAccessibilityString());
			node.setBoundsInParent(getViewBound(view));
		} else {
			// empty but non-zero area rect and empty contentDescription
			node.setContentDescription("");
			node.setBoundsInParent(new Rect(0, 0, 1, 1));

			Log.d(TAG, "onPopulateNodeForVirtualView() : no such view already : virtualViewId = " + virtualViewId);
		}

		// These actions and clickability are advertised on every node, including placeholders,
		// while onPerformActionForVirtualView declines them all.
		node.addAction(AccessibilityNodeInfo.ACTION_CLICK);
		node.addAction(AccessibilityNodeInfo.ACTION_SELECT);
		node.addAction(AccessibilityNodeInfo.ACTION_CLEAR_SELECTION);
		node.setClickable(true);
	}
}
