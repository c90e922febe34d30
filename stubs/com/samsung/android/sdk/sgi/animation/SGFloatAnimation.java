// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.animation;

import com.samsung.android.sdk.sgi.vi.SGLayer;

/** Opacity animation. */
public class SGFloatAnimation extends SGAnimation {
    private float mStart, mEnd;

    SGFloatAnimation() {
    }

    public void setStartValue(float value) {
        mStart = value;
    }

    public void addKeyFrame(float time, float value) {
    }

    public void setEndValue(float value) {
        mEnd = value;
    }

    @Override
    void applyEnd(SGLayer layer) {
        layer.setOpacity(mEnd);
    }
}
