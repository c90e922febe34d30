// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.animation;

import com.samsung.android.sdk.sgi.vi.SGLayer;

/** An animation jumps to its end value when it ends; nothing moves in between. */
public abstract class SGAnimation {
    private SGAnimationListener mListener;
    private boolean mAutoReverse;
    private int mDuration, mOffset, mRepeatCount;
    private SGSuspendBehaviour mSuspendBehaviour;

    public void setAnimationListener(SGAnimationListener listener) {
        mListener = listener;
    }

    public void setAutoReverseEnabled(boolean enabled) {
        mAutoReverse = enabled;
    }

    public void setDuration(int ms) {
        mDuration = ms;
    }

    public void setOffset(int ms) {
        mOffset = ms;
    }

    public void setOnSuspendBehaviour(SGSuspendBehaviour behaviour) {
        mSuspendBehaviour = behaviour;
    }

    public void setRepeatCount(int count) {
        mRepeatCount = count;
    }

    /** Stand-in plumbing for SGLayer: ms until the end, or -1 when it repeats forever. */
    public long getTotalTime() {
        return mRepeatCount < 0 ? -1 : mOffset + (long) mDuration * (mRepeatCount + 1);
    }

    /** Stand-in plumbing for SGLayer: leaves the end value on the layer and tells the listener. */
    public void finish(SGLayer layer, int id) {
        applyEnd(layer);
        if (mListener != null) {
            mListener.onFinished(id, null);
        }
    }

    abstract void applyEnd(SGLayer layer);
}
