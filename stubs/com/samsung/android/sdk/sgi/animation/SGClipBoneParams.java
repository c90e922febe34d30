// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.animation;

public class SGClipBoneParams {
    private final String mName;
    private final int mDuration;

    public SGClipBoneParams(String name, int duration) {
        mName = name;
        mDuration = duration;
    }

    public String getName() {
        return mName;
    }

    public int getDuration() {
        return mDuration;
    }
}
