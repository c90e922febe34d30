// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.render;

public class SGStringShaderProperty {
    private final SGShaderType mType;
    private final String mSource;

    public SGStringShaderProperty(SGShaderType type, String source) {
        mType = type;
        mSource = source;
    }
}
