// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.render;

public class SGDepthProperty extends SGProperty {
    private boolean mEnabled;

    public void setDepthTestEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
