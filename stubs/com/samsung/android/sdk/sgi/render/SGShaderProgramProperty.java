// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.render;

public class SGShaderProgramProperty extends SGProperty {
    private final SGStringShaderProperty mVertex, mFragment;

    public SGShaderProgramProperty(SGStringShaderProperty vertex, SGStringShaderProperty fragment) {
        mVertex = vertex;
        mFragment = fragment;
    }
}
