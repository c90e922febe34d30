/*
 * Base widget for elements exposed to accessibility, with a spoken string and a local bounding
 * rectangle for touch exploration.
 */
package com.sec.kidsplat.media.kidsmusic.accessiibility;

import android.graphics.RectF;
import android.view.View;

import com.samsung.android.sdk.sgi.base.SGVector2f;
import com.samsung.android.sdk.sgi.ui.SGWidget;

public abstract class BaseAccessibilityView extends SGWidget {


	public BaseAccessibilityView(float width, float height) {
		this(new SGVector2f(width, height));
	}

	public BaseAccessibilityView(SGVector2f size) {
		super(size);
		setName("");
		// Each instance gets its own tag from View.generateViewId.
		setTag(View.generateViewId());
	}

	/**
	 * Local rectangle from the origin to the widget size; LauncherExploreByTouchHelper transforms
	 * its corners into host bounds.
	 */
	public RectF getAccessibilitySize() {
		return new RectF(0, 0, getSize().getX(), getSize().getY());
	}

	/**
	 * Spoken text is the widget name, which the constructor sets empty.
	 */
	public String getAccessibilityString() {
		return getName();
	}
}
