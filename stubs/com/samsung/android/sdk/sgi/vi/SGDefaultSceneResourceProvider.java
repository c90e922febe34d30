// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.vi;

import android.content.res.AssetManager;

public class SGDefaultSceneResourceProvider {
    final AssetManager mAssets;
    private final String mDirectory;

    public SGDefaultSceneResourceProvider(AssetManager assets, String directory) {
        mAssets = assets;
        mDirectory = directory;
    }
}
