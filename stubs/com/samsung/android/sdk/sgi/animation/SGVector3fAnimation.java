// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.animation;

import com.samsung.android.sdk.sgi.base.SGVector3f;
import com.samsung.android.sdk.sgi.vi.SGLayer;

/** Position or scale animation. */
public class SGVector3fAnimation extends SGAnimation {
    private final boolean mPosition;
    private SGVector3f mStart, mEnd;
    private SGAnimationValueInterpolator mInterpolator;

    SGVector3fAnimation(boolean position) {
        mPosition = position;
    }

    public void setStartValue(SGVector3f value) {
        mStart = value;
    }

    public void setEndValue(SGVector3f value) {
        mEnd = value;
    }

    public void setValueInterpolator(SGAnimationValueInterpolator interpolator) {
        mInterpolator = interpolator;
    }

    @Override
    void applyEnd(SGLayer layer) {
        SGVector3f end = mInterpolator == null ? mEnd : mInterpolator.interpolate(1f, mStart, mEnd);
        if (mPosition) {
            layer.setPosition(end);
        } else {
            layer.setScale(end);
        }
    }
}
