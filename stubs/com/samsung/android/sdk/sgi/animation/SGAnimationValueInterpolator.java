// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.animation;

import com.samsung.android.sdk.sgi.base.SGQuaternion;
import com.samsung.android.sdk.sgi.base.SGVector2f;
import com.samsung.android.sdk.sgi.base.SGVector3f;
import com.samsung.android.sdk.sgi.base.SGVector4f;

public abstract class SGAnimationValueInterpolator {
    public abstract float interpolate(float from, float to, float progress);

    public abstract SGQuaternion interpolate(float progress, SGQuaternion from, SGQuaternion to);

    public abstract SGVector2f interpolate(float progress, SGVector2f from, SGVector2f to);

    public abstract SGVector3f interpolate(float progress, SGVector3f from, SGVector3f to);

    public abstract SGVector4f interpolate(float progress, SGVector4f from, SGVector4f to);
}
