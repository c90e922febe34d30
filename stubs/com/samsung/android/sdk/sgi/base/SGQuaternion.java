// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.base;

public class SGQuaternion {
    private float x, y, z, w = 1;

    public void identity() {
        x = y = z = 0;
        w = 1;
    }

    /** Rotates this quaternion in place about Z by the angle in radians. */
    public void rotateZ(float angle) {
        float s = (float) Math.sin(angle / 2), c = (float) Math.cos(angle / 2);
        float nx = x * c + y * s, ny = y * c - x * s, nz = z * c + w * s, nw = w * c - z * s;
        x = nx;
        y = ny;
        z = nz;
        w = nw;
    }
}
