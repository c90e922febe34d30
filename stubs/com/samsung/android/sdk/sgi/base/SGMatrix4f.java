// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.base;

/** 4x4 matrix, row-major, points as columns: translation is column 3. */
public class SGMatrix4f {
    private final float[] m = new float[16];

    public SGMatrix4f(float[] data) {
        System.arraycopy(data, 0, m, 0, 16);
    }

    public float[] getData() {
        return m.clone();
    }

    public void setElement(int row, int column, float value) {
        m[row * 4 + column] = value;
    }

    public SGVector3f transformVector(SGVector3f p) {
        float[] r = new float[3];
        for (int i = 0; i < 3; i++) {
            r[i] = m[i * 4] * p.getX() + m[i * 4 + 1] * p.getY() + m[i * 4 + 2] * p.getZ() + m[i * 4 + 3];
        }
        return new SGVector3f(r[0], r[1], r[2]);
    }

    public void translate(SGVector3f t) {
        for (int i = 0; i < 4; i++) {
            m[i * 4 + 3] += m[i * 4] * t.getX() + m[i * 4 + 1] * t.getY() + m[i * 4 + 2] * t.getZ();
        }
    }
}
