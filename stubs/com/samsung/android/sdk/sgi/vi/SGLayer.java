// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.vi;

import android.os.Handler;
import android.os.Looper;

import com.samsung.android.sdk.sgi.animation.SGAnimation;
import com.samsung.android.sdk.sgi.base.SGMatrix4f;
import com.samsung.android.sdk.sgi.base.SGRay;
import com.samsung.android.sdk.sgi.base.SGVector2f;
import com.samsung.android.sdk.sgi.base.SGVector3f;
import com.samsung.android.sdk.sgi.render.SGGeometry;
import com.samsung.android.sdk.sgi.render.SGProperty;
import com.samsung.android.sdk.sgi.render.SGShaderProgramProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SGLayer {
    private static int sNextAnimationId;

    String mName;
    SGGeometry mGeometry;
    private SGLayer mParent;
    private final List<SGLayer> mLayers = new ArrayList<>();
    private final Map<String, SGProperty> mProperties = new HashMap<>();
    private SGShaderProgramProperty mProgram;
    private SGMatrix4f mLocalTransform = new SGMatrix4f(new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1});
    float mX, mY, mZ, mRotationX;
    private float mWidth, mHeight, mRotationZ, mOpacity = 1;
    private float[] mScale = {1, 1, 1}, mScalePivot = new float[3], mRotationPivot = new float[3], mPositionPivot = new float[2];
    private boolean mVisible = true;
    private long mVisibilityMask = -1L;
    private int mAnimationGeneration;

    public void addLayer(SGLayer layer) {
        if (layer.mParent != null) {
            layer.mParent.mLayers.remove(layer);
        }
        mLayers.add(layer);
        layer.mParent = this;
    }

    public void removeLayer(SGLayer layer) {
        if (mLayers.remove(layer)) {
            layer.mParent = null;
        }
    }

    public void bringToFront() {
        if (mParent != null) {
            mParent.mLayers.remove(this);
            mParent.mLayers.add(this);
        }
    }

    public SGLayer findLayerByName(String name) {
        if (name.equals(mName)) {
            return this;
        }
        for (SGLayer child : mLayers) {
            SGLayer found = child.findLayerByName(name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public SGLayer getLayer(int index) {
        return mLayers.get(index);
    }

    public int getLayersCount() {
        return mLayers.size();
    }

    public String getName() {
        return mName;
    }

    public SGLayer getParent() {
        return mParent;
    }

    /** Ends after duration x repeats on the main looper with the end value and onFinished. */
    public int addAnimation(final SGAnimation animation) {
        final int id = ++sNextAnimationId;
        final int generation = mAnimationGeneration;
        long time = animation.getTotalTime();
        if (time >= 0) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (generation == mAnimationGeneration) {
                    animation.finish(this, id);
                }
            }, time);
        }
        return id;
    }

    /** Ends every running animation of this layer without onFinished. */
    public void removeAllAnimations() {
        mAnimationGeneration++;
    }

    /** No 3D picking: reports each visible layer of the subtree that has geometry. */
    public void traceRay(SGRay ray, SGTraceRayListener listener) {
        trace(listener);
        listener.onCompleted();
    }

    private boolean trace(SGTraceRayListener listener) {
        if (!mVisible) {
            return true;
        }
        if (mGeometry != null && !listener.onLayer(this)) {
            return false;
        }
        for (SGLayer child : new ArrayList<>(mLayers)) {
            if (!child.trace(listener)) {
                return false;
            }
        }
        return true;
    }

    public SGMatrix4f getLocalTransform() {
        return new SGMatrix4f(mLocalTransform.getData());
    }

    public void setLocalTransform(SGMatrix4f transform) {
        mLocalTransform = new SGMatrix4f(transform.getData());
    }

    public SGVector2f getPosition() {
        return new SGVector2f(mX, mY);
    }

    public void setPosition(float x, float y) {
        mX = x;
        mY = y;
    }

    public void setPosition(SGVector2f position) {
        setPosition(position.getX(), position.getY());
    }

    public void setPosition(SGVector3f position) {
        setPosition(position.getX(), position.getY());
        mZ = position.getZ();
    }

    public void setPositionPivot(float x, float y) {
        mPositionPivot = new float[] {x, y};
    }

    public SGVector2f getSize() {
        return new SGVector2f(mWidth, mHeight);
    }

    public void setSize(float width, float height) {
        mWidth = width;
        mHeight = height;
    }

    public void setSize(SGVector2f size) {
        setSize(size.getX(), size.getY());
    }

    public void setScale(float x, float y) {
        mScale = new float[] {x, y, 1};
    }

    public void setScale(SGVector2f scale) {
        setScale(scale.getX(), scale.getY());
    }

    public void setScale(SGVector3f scale) {
        mScale = new float[] {scale.getX(), scale.getY(), scale.getZ()};
    }

    public void setScalePivot(float x, float y) {
        mScalePivot = new float[] {x, y, 0};
    }

    public void setScalePivot(SGVector2f pivot) {
        setScalePivot(pivot.getX(), pivot.getY());
    }

    public void setScalePivot(SGVector3f pivot) {
        mScalePivot = new float[] {pivot.getX(), pivot.getY(), pivot.getZ()};
    }

    public void setRotationPivot(float x, float y, float z) {
        mRotationPivot = new float[] {x, y, z};
    }

    public void setRotationPivot(SGVector2f pivot) {
        setRotationPivot(pivot.getX(), pivot.getY(), 0);
    }

    public void setRotationPivot(SGVector3f pivot) {
        setRotationPivot(pivot.getX(), pivot.getY(), pivot.getZ());
    }

    public void setRotationX(float radians) {
        mRotationX = radians;
    }

    public void setRotationZ(float radians) {
        mRotationZ = radians;
    }

    public void setOpacity(float opacity) {
        mOpacity = opacity;
    }

    public void setVisibility(boolean visible) {
        mVisible = visible;
    }

    public void setVisibilityMask(long mask) {
        mVisibilityMask = mask;
    }

    public void setProperty(String name, SGProperty property) {
        mProperties.put(name, property);
    }

    public void setProgramProperty(SGShaderProgramProperty program) {
        mProgram = program;
    }
}
