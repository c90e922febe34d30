// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.render;

public class SGDitherProperty extends SGProperty {
    private boolean mEnabled;

    public void setDitherEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
