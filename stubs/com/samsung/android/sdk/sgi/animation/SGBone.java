// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.animation;

import java.util.ArrayList;
import java.util.List;

public class SGBone {
    private final List<SGBone> mChildren = new ArrayList<>();

    public int getBonesCount() {
        return mChildren.size();
    }

    public SGBone getBone(int index) {
        return mChildren.get(index);
    }
}
