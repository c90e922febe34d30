// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.render;

import com.samsung.android.sdk.sgi.base.SGVector3f;

public class SGVector3fProperty extends SGProperty {
    private final SGVector3f mValue;

    public SGVector3fProperty(SGVector3f value) {
        mValue = value;
    }
}
