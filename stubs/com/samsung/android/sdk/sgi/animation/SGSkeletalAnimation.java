// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.animation;

import com.samsung.android.sdk.sgi.vi.SGLayer;

/** Plays a clip of the skeleton it is added to; it can be added again once finished. */
public class SGSkeletalAnimation extends SGAnimation {
    private final SGClipBoneParams mClip;
    private int mBlendFrom, mBlendMs;

    SGSkeletalAnimation(SGClipBoneParams clip) {
        mClip = clip;
    }

    public void setAnimationToBlend(int animationId, int ms) {
        mBlendFrom = animationId;
        mBlendMs = ms;
    }

    @Override
    void applyEnd(SGLayer layer) {
    }
}
