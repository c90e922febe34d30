// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.vi;

import com.samsung.android.sdk.sgi.render.SGGeometry;

import java.util.ArrayList;
import java.util.List;

public class SGDefaultSceneNode extends SGSceneNode {
    private final String mName;
    private final SGLayer mLayer;
    final List<Object> mChildren = new ArrayList<>();
    final List<Object> mAnimations = new ArrayList<>();
    final List<Object> mCameras = new ArrayList<>();
    SGGeometry mGeometry;

    SGDefaultSceneNode(String name, SGLayer layer) {
        mName = name;
        mLayer = layer;
    }

    public String getName() {
        return mName;
    }

    public SGLayer getLayer() {
        return mLayer;
    }

    public List getChildren() {
        return mChildren;
    }

    public SGGeometry getGeometry() {
        return mGeometry;
    }

    public List getAnimations() {
        return mAnimations;
    }

    public List getCameras() {
        return mCameras;
    }

    public SGDefaultSceneNode findByName(String name) {
        if (mName.equals(name)) {
            return this;
        }
        for (Object child : mChildren) {
            SGDefaultSceneNode found = ((SGDefaultSceneNode) child).findByName(name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
