// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.vi;

import com.samsung.android.sdk.sgi.animation.SGBone;

public class SGLayerSkeleton extends SGLayer {
    private final SGBone mSkeleton = new SGBone();

    SGLayerSkeleton() {
    }

    public SGBone getSkeleton() {
        return mSkeleton;
    }
}
