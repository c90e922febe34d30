// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.animation;

import android.os.Handler;
import android.os.Looper;

/** Changes made inside take their end values at once; the listener hears onStarted, then onFinished after offset + duration. */
public class SGAnimationTransaction {
    private static int sNextId;
    private SGAnimationListener mListener;
    private int mDuration, mOffset;
    private SGSuspendBehaviour mSuspendBehaviour;

    public void begin() {
    }

    public void end() {
        final SGAnimationListener listener = mListener;
        if (listener == null) {
            return;
        }
        final int id = ++sNextId;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> listener.onStarted(id, null), mOffset);
        handler.postDelayed(() -> listener.onFinished(id, null), mOffset + mDuration);
    }

    public void setAnimationListener(SGAnimationListener listener) {
        mListener = listener;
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
}
