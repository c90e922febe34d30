// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.base;

public class SGRay {
    private final SGVector3f mOrigin;
    private final SGVector3f mDirection;
    private boolean mIntersectGeometry;

    public SGRay(SGVector3f origin, SGVector3f direction) {
        mOrigin = origin;
        mDirection = direction;
    }

    public void setIntersectGeometryEnabled(boolean enabled) {
        mIntersectGeometry = enabled;
    }
}
