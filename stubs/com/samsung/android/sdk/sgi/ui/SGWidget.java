// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.ui;

import com.samsung.android.sdk.sgi.base.SGMatrix4f;
import com.samsung.android.sdk.sgi.base.SGVector2f;
import com.samsung.android.sdk.sgi.vi.SGLayer;
import com.samsung.android.sdk.sgi.vi.SGSurface;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the widget tree. Coordinates are px, y down, relative to the parent; pivots are normalised.
 * Touch works like an Android ViewGroup: a DOWN goes to the top-most visible child under the pointer, falls through
 * when unconsumed, and the widget that consumes it keeps the gesture.
 */
public class SGWidget {
    final List<SGLayer> mLayers = new ArrayList<>();
    private final List<SGWidget> mChildren = new ArrayList<>();
    private SGWidget mParent;
    private float mX, mY, mWidth, mHeight, mScaleX = 1, mScaleY = 1, mScalePivotX, mScalePivotY;
    private float mRotationZ, mRotationPivotX, mRotationPivotY, mRotationPivotZ;
    private SGWidgetVisibility mVisibility = SGWidgetVisibility.VISIBLE;
    private String mName;
    private Object mTag;
    private long mVisibilityMask = -1L;
    private boolean mChildrenClipping;
    private SGTouchListener mTouchListener;
    private SGClickListener mClickListener;
    private SGWidget mTouchTarget;
    private boolean mTouchSelf;

    public SGWidget(SGVector2f size) {
        mWidth = size.getX();
        mHeight = size.getY();
    }

    public void addWidget(SGWidget widget) {
        addWidget(widget, mChildren.size());
    }

    public void addWidget(SGWidget widget, int index) {
        if (widget.mParent != null) {
            widget.mParent.removeWidget(widget);
        }
        mChildren.add(Math.min(index, mChildren.size()), widget);
        widget.mParent = this;
    }

    public void removeWidget(SGWidget widget) {
        if (widget != null && mChildren.remove(widget)) {
            widget.mParent = null;
            if (mTouchTarget == widget) {
                mTouchTarget = null;
            }
        }
    }

    public void removeAllWidgets() {
        for (SGWidget child : mChildren) {
            child.mParent = null;
        }
        mChildren.clear();
        mTouchTarget = null;
    }

    public SGWidget getWidget(int index) {
        return mChildren.get(index);
    }

    public int getWidgetsCount() {
        return mChildren.size();
    }

    public SGWidget getParent() {
        return mParent;
    }

    /** The surface of the tree this widget is attached to, or null. */
    public SGSurface getSurface() {
        return mParent == null ? null : mParent.getSurface();
    }

    public SGVector2f getPosition() {
        return new SGVector2f(mX, mY);
    }

    public void setPosition(float x, float y) {
        mX = x;
        mY = y;
    }

    public void setPosition(SGVector2f position) {
        mX = position.getX();
        mY = position.getY();
    }

    public SGVector2f getSize() {
        return new SGVector2f(mWidth, mHeight);
    }

    public void setSize(float width, float height) {
        mWidth = width;
        mHeight = height;
    }

    public void setSize(SGVector2f size) {
        mWidth = size.getX();
        mHeight = size.getY();
    }

    public void setScale(float x, float y) {
        mScaleX = x;
        mScaleY = y;
    }

    public void setScalePivot(float x, float y) {
        mScalePivotX = x;
        mScalePivotY = y;
    }

    public void setRotationZ(float radians) {
        mRotationZ = radians;
    }

    public void setRotationPivot(float x, float y, float z) {
        mRotationPivotX = x;
        mRotationPivotY = y;
        mRotationPivotZ = z;
    }

    public SGWidgetVisibility getVisibility() {
        return mVisibility;
    }

    public void setVisibility(SGWidgetVisibility visibility) {
        mVisibility = visibility;
    }

    public boolean isVisible() {
        return mVisibility == SGWidgetVisibility.VISIBLE;
    }

    public void setVisibilityMask(long mask) {
        mVisibilityMask = mask;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public void setChildrenClipping(boolean enabled) {
        mChildrenClipping = enabled;
    }

    public void clearFocus() {
    }

    public void invalidate() {
    }

    /** Local to surface coordinates (only null, the surface, is supported as the target). */
    public SGMatrix4f getRelativeTransform(SGWidget widget) {
        float[] o = toSurface(0, 0), ex = toSurface(1, 0), ey = toSurface(0, 1);
        return new SGMatrix4f(new float[] {ex[0] - o[0], ey[0] - o[0], 0, o[0], ex[1] - o[1], ey[1] - o[1], 0, o[1],
                0, 0, 1, 0, 0, 0, 0, 1});
    }

    public boolean isLocalPointOnWidget(float x, float y) {
        return x >= 0 && y >= 0 && x < mWidth && y < mHeight;
    }

    /** Tests a point in screen coordinates. */
    public boolean isRawPointOnWidget(float x, float y) {
        int[] location = new int[2];
        SGSurface surface = getSurface();
        if (surface != null) {
            surface.getView().getLocationOnScreen(location);
        }
        float[] local = toLocal(x - location[0], y - location[1]);
        return isLocalPointOnWidget(local[0], local[1]);
    }

    public void setTouchListener(SGTouchListener listener) {
        mTouchListener = listener;
    }

    public void setOnClickListener(SGClickListener listener) {
        mClickListener = listener;
    }

    public boolean onTouchEvent(SGTouchEvent event) {
        return false;
    }

    /** Children first (top-most under the pointer), then the touch listener, then onTouchEvent. */
    public boolean dispatchTouchEvent(SGTouchEvent event) {
        if (event.isGestureStart()) {
            mTouchTarget = null;
            mTouchSelf = false;
            List<SGWidget> children = new ArrayList<>(mChildren);
            for (int i = children.size() - 1; i >= 0; i--) {
                SGWidget child = children.get(i);
                SGTouchEvent local = event.toLocal(child);
                if (child.isVisible() && child.isLocalPointOnWidget(local.getX(), local.getY())
                        && child.dispatchTouchEvent(local)) {
                    mTouchTarget = child;
                    return true;
                }
            }
            return mTouchSelf = handleTouch(event);
        }
        if (mTouchTarget != null) {
            return mTouchTarget.dispatchTouchEvent(event.toLocal(mTouchTarget));
        }
        return mTouchSelf && handleTouch(event);
    }

    /** The rest of the current gesture no longer reaches this widget. */
    public void uncaptureWidget() {
        mTouchSelf = false;
        mTouchTarget = null;
        if (mParent != null && mParent.mTouchTarget == this) {
            mParent.mTouchTarget = null;
        }
    }

    private boolean handleTouch(SGTouchEvent event) {
        if (mTouchListener != null && mTouchListener.onTouchEvent(event, this) || onTouchEvent(event)) {
            return true;
        }
        if (mClickListener == null) {
            return false;
        }
        if (event.getAction() == SGTouchEvent.SGAction.UP && isLocalPointOnWidget(event.getX(), event.getY())) {
            mClickListener.onClick(this);
        }
        return true;
    }

    /** Surface px to this widget's local coordinates. */
    float[] toLocal(float x, float y) {
        float[] p = mParent == null ? new float[] {x, y} : mParent.toLocal(x, y);
        float rx = mRotationPivotX * mWidth, ry = mRotationPivotY * mHeight;
        float sx = mScalePivotX * mWidth, sy = mScalePivotY * mHeight;
        float dx = p[0] - mX - rx, dy = p[1] - mY - ry;
        float c = (float) Math.cos(mRotationZ), s = (float) Math.sin(mRotationZ);
        float ux = dx * c + dy * s + rx - sx, uy = -dx * s + dy * c + ry - sy;
        return new float[] {ux / mScaleX + sx, uy / mScaleY + sy};
    }

    private float[] toSurface(float x, float y) {
        float rx = mRotationPivotX * mWidth, ry = mRotationPivotY * mHeight;
        float sx = mScalePivotX * mWidth, sy = mScalePivotY * mHeight;
        float dx = (x - sx) * mScaleX + sx - rx, dy = (y - sy) * mScaleY + sy - ry;
        float c = (float) Math.cos(mRotationZ), s = (float) Math.sin(mRotationZ);
        float px = dx * c - dy * s + rx + mX, py = dx * s + dy * c + ry + mY;
        return mParent == null ? new float[] {px, py} : mParent.toSurface(px, py);
    }
}
