// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.render;

public class SGAlphaBlendProperty extends SGProperty {
    private boolean mEnabled;
    private SGBlendFactor mSource, mDestination;

    public void setAlphaBlendingEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setFactors(SGBlendFactor source, SGBlendFactor destination) {
        mSource = source;
        mDestination = destination;
    }
}
