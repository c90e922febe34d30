// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.base;

public class SGBox3f {
    private final SGVector3f mMin;
    private final SGVector3f mMax;

    public SGBox3f(SGVector3f min, SGVector3f max) {
        mMin = min;
        mMax = max;
    }

    public SGVector3f getMin() {
        return mMin;
    }

    public SGVector3f getMax() {
        return mMax;
    }
}
