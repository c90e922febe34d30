// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.vi;

public class SGSceneInfo {
    private final SGSceneNode mRoot;

    SGSceneInfo(SGSceneNode root) {
        mRoot = root;
    }

    public SGSceneNode getRootNode() {
        return mRoot;
    }
}
