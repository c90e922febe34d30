// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.animation;

import com.samsung.android.sdk.sgi.base.SGQuaternion;
import com.samsung.android.sdk.sgi.vi.SGLayer;

/** Rotation animation; the stand-in keeps no rotation state for it on the layer. */
public class SGQuaternionAnimation extends SGAnimation {
    private SGQuaternion mStart, mEnd;

    SGQuaternionAnimation() {
    }

    public void setStartValue(SGQuaternion value) {
        mStart = value;
    }

    public void addKeyFrame(float time, SGQuaternion value) {
    }

    public void setEndValue(SGQuaternion value) {
        mEnd = value;
    }

    @Override
    void applyEnd(SGLayer layer) {
    }
}
