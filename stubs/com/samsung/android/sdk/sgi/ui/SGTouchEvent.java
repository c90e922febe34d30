// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.ui;

import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/** Pointers keep raw (surface px) and local coordinates; the receiving widget sees local ones. */
public class SGTouchEvent {
    public enum SGAction { DOWN, UP, MOVE, CANCEL }

    public enum SGPointerType { FINGER }

    private static final class Pointer {
        int id;
        float x, y, rawX, rawY, pressure;
        SGAction action;
        SGPointerType type;
    }

    private static long sDownTime;
    private final List<Pointer> mPointers = new ArrayList<>();
    private final long mEventTime;
    private long mDownTime;

    public SGTouchEvent() {
        mEventTime = SystemClock.uptimeMillis();
        mDownTime = sDownTime;
    }

    public SGTouchEvent(SGTouchEvent other) {
        mEventTime = other.mEventTime;
        mDownTime = other.mDownTime;
        for (Pointer p : other.mPointers) {
            addPointer(p.id, p.x, p.y, p.rawX, p.rawY, p.action, p.pressure, p.type);
        }
    }

    public void addPointer(int id, float x, float y, float rawX, float rawY, SGAction action, float pressure,
            SGPointerType type) {
        Pointer p = new Pointer();
        p.id = id;
        p.x = x;
        p.y = y;
        p.rawX = rawX;
        p.rawY = rawY;
        p.action = action;
        p.pressure = pressure;
        p.type = type;
        mPointers.add(p);
        if (isGestureStart()) {
            sDownTime = mDownTime = mEventTime;
        }
    }

    /** The action of the first pointer. */
    public SGAction getAction() {
        return mPointers.get(0).action;
    }

    public void setAction(int index, SGAction action) {
        mPointers.get(index).action = action;
    }

    public int getPointerCount() {
        return mPointers.size();
    }

    public float getX() {
        return mPointers.get(0).x;
    }

    public float getY() {
        return mPointers.get(0).y;
    }

    public float getRawX() {
        return mPointers.get(0).rawX;
    }

    public float getRawY() {
        return mPointers.get(0).rawY;
    }

    /** A new MotionEvent in the widget's local coordinates, or null for an event without pointers. */
    public static MotionEvent createMotionEvent(SGTouchEvent event, SGWidget widget) {
        int n = event.mPointers.size();
        if (n == 0) {
            return null;
        }
        int action = MotionEvent.ACTION_MOVE;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = n - 1; i >= 0; i--) {
            Pointer p = event.mPointers.get(i);
            if (p.action == SGAction.CANCEL) {
                action = MotionEvent.ACTION_CANCEL;
            } else if (action != MotionEvent.ACTION_CANCEL && p.action != SGAction.MOVE) {
                boolean down = p.action == SGAction.DOWN;
                action = n == 1 ? (down ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP)
                        : (down ? MotionEvent.ACTION_POINTER_DOWN : MotionEvent.ACTION_POINTER_UP)
                                | i << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            }
            float[] local = widget.toLocal(p.rawX, p.rawY);
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = p.id;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = local[0];
            coords[i].y = local[1];
            coords[i].pressure = p.pressure;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(event.mDownTime, event.mEventTime, action, n, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    boolean isGestureStart() {
        return mPointers.size() == 1 && mPointers.get(0).action == SGAction.DOWN;
    }

    /** A copy in the widget's local coordinates. */
    SGTouchEvent toLocal(SGWidget widget) {
        SGTouchEvent local = new SGTouchEvent(this);
        for (Pointer p : local.mPointers) {
            float[] xy = widget.toLocal(p.rawX, p.rawY);
            p.x = xy[0];
            p.y = xy[1];
        }
        return local;
    }
}
