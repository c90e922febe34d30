// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.vi;

public class SGContextConfiguration {
    private boolean mRGB565;

    public void setRGB565() {
        mRGB565 = true;
    }
}
