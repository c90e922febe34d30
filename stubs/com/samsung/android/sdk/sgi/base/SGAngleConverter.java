// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.base;

public final class SGAngleConverter {
    public static double deg2Rad(double degrees) {
        return Math.toRadians(degrees);
    }
}
