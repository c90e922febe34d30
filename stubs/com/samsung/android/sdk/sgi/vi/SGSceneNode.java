// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.vi;

import com.samsung.android.sdk.sgi.base.SGMatrix4f;

public abstract class SGSceneNode {
    public static class SGCameraInfo {
        public String mName;
        public SGMatrix4f mProjection;
        public SGMatrix4f mWorld;
    }
}
