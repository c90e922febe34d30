// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.base;

public final class SGConfiguration {
    private static SGGLESVersion sVersion = SGGLESVersion.AUTO;

    public static SGGLESVersion getGLESVersion(boolean unused) {
        return sVersion;
    }

    public static void setGLESVersion(SGGLESVersion version) {
        sVersion = version;
    }
}
