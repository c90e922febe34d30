// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.vi;

import android.graphics.RectF;

import com.samsung.android.sdk.sgi.base.SGVector2f;

public final class SGGeometryGeneratorFactory {
    public static SGGeometryGenerator createCircleGeometryGenerator(SGVector2f center, float radius, int segments) {
        return new SGGeometryGenerator();
    }

    public static SGGeometryGenerator createRoundBorderGeometryGenerator(RectF rect, float a, float b, float c, float d,
            int density) {
        return new SGGeometryGenerator();
    }
}
