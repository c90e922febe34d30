// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.render;

import com.samsung.android.sdk.sgi.base.SGBox3f;

/** A placeholder part's geometry: one box. */
public class SGGeometry {
    private SGBox3f mBox;

    public SGGeometry(SGBox3f box) {
        mBox = box;
    }

    public SGBox3f getBoundingBox() {
        return mBox;
    }

    public void setBoundingBox(SGBox3f box) {
        mBox = box;
    }
}
