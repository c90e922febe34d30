// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.vi;

import com.samsung.android.sdk.sgi.base.SGMatrix4f;
import com.samsung.android.sdk.sgi.base.SGRay;
import com.samsung.android.sdk.sgi.base.SGVector2f;
import com.samsung.android.sdk.sgi.base.SGVector3f;

public class SGLayerCamera extends SGLayer {
    private SGMatrix4f mProjection = new SGMatrix4f(new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1});
    private SGVector2f mViewportOrigin = new SGVector2f(), mViewportSize = new SGVector2f(1, 1);
    private int mClearColor, mPriority;
    private boolean mClearColorEnabled, mClearDepth, mClearStencil;

    /** The ray from the camera's position through a point of the viewport, in px. */
    public SGRay getRay(SGVector2f point) {
        // The ray uses only the camera's position, its X rotation and the projection's two scale
        // terms p[0] and p[5]; rotation about Z, the local transform and any parent layers are
        // ignored here, where the engine works from the camera's full transform.
        float[] p = mProjection.getData();
        float nx = 2 * (point.getX() - mViewportOrigin.getX()) / mViewportSize.getX() - 1;
        float ny = 1 - 2 * (point.getY() - mViewportOrigin.getY()) / mViewportSize.getY();
        float dy = ny / p[5], dz = -1;
        float cos = (float) Math.cos(mRotationX), sin = (float) Math.sin(mRotationX);
        return new SGRay(new SGVector3f(mX, mY, mZ), new SGVector3f(nx / p[0], dy * cos - dz * sin, dy * sin + dz * cos));
    }

    public void setClearColor(int color) {
        mClearColor = color;
    }

    public void setClearColorEnabled(boolean enabled) {
        mClearColorEnabled = enabled;
    }

    public void setClearDepth(boolean enabled) {
        mClearDepth = enabled;
    }

    public void setClearStencil(boolean enabled) {
        mClearStencil = enabled;
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }

    public void setProjection(SGMatrix4f projection) {
        mProjection = new SGMatrix4f(projection.getData());
    }

    public void setViewport(SGVector2f origin, SGVector2f size) {
        mViewportOrigin = new SGVector2f(origin.getX(), origin.getY());
        mViewportSize = new SGVector2f(size.getX(), size.getY());
    }
}
