/*
 * Scrollable, clipped container for list rows: rows go into an inner layout widget, and scrolling
 * moves that inner layout vertically while the outer widget clips whatever falls outside its
 * bounds. Touch events are converted to MotionEvents and handed to the controller, which decides
 * scrolling; setListViewController must be called before any touch, scroll query or
 * setContentProvider, since those all call the controller.
 */
package com.sec.kidsplat.media.kidsmusic.musiclist.listview;

import android.util.Log;
import android.view.MotionEvent;

import com.samsung.android.sdk.sgi.base.SGVector2f;
import com.samsung.android.sdk.sgi.ui.SGTouchEvent;
import com.samsung.android.sdk.sgi.ui.SGWidget;

public class ListView extends SGWidget {
    private IListViewController mListViewController;
    private static final String TAG = ListView.class.getSimpleName();
    private final SGWidget mInnerLayout;

    public ListView(final SGVector2f size) {
        super(size);
        this.mInnerLayout = new SGWidget(size);
        addWidget(mInnerLayout, 0);
        // Hides rows that the inner layout has scrolled outside this widget.
        setChildrenClipping(true);
    }

    public void addRowToLayout(final SGWidget viewObj) {
        mInnerLayout.addWidget(viewObj);
    }

    public void clearScrollPosition() {
        mInnerLayout.setPosition(0, 0);
    }

    public void clearUI() {
        mInnerLayout.removeAllWidgets();
    }

    @Override
    public boolean dispatchTouchEvent(final SGTouchEvent touchEvent) {
        Log.d(TAG, "dispatchTouchEvent() event: " + touchEvent.getAction());
        boolean status = false;
        // The controller sees each event before the children do, and the converted MotionEvent is
        // recycled after both have used it; a failed conversion returns false without dispatching
        // to the children.
        final MotionEvent event = SGTouchEvent.createMotionEvent(touchEvent, this);
        if (event != null) {
            mListViewController.onScrollEvent(event);
            super.dispatchTouchEvent(touchEvent);
            event.recycle();
            status = true;
        }
        return status;
    }

    protected SGWidget getInnerLayout() {
        return mInnerLayout;
    }

    public float getLayoutPosition() {
        return mInnerLayout.getPosition().getY();
    }

    public float getLayoutSize() {
        return mInnerLayout.getSize().getY();
    }

    public boolean isScrollActive() {
        return mListViewController.isScrollActive();
    }

    /**
     * The new provider is set first, old rows are removed, then the controller repopulates from
     * the new provider.
     */
    public void setContentProvider(final IListViewProvider contentProvider) {
        mListViewController.setContentProvider(contentProvider);
        clearUI();
        mListViewController.populateItems();
    }

    public void setListViewController(final IListViewController controller) {
        this.mListViewController = controller;
    }

    /**
     * deltaY is added to the controller's position vector in place, so it only accumulates
     * if getCurrentPosition returns the same instance each time.
     */
    public void updateLayoutPosition(final float deltaY) {
        final SGVector2f currentPos = mListViewController.getCurrentPosition();
        mListViewController.getCurrentPosition().set(currentPos.getX(), currentPos.getY() + deltaY);
        mInnerLayout.setPosition(mListViewController.getCurrentPosition());
    }

    public void updateLayoutSize(final SGVector2f size) {
        mInnerLayout.setSize(size);
    }
}
