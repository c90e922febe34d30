// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.render;

import android.graphics.Bitmap;

public class SGBitmapTexture2DProperty extends SGProperty {
    private final SGTextureWrapType mWrapS, mWrapT;
    private Bitmap mBitmap;
    int mWidth, mHeight;

    public SGBitmapTexture2DProperty(SGTextureWrapType wrapS, SGTextureWrapType wrapT) {
        mWrapS = wrapS;
        mWrapT = wrapT;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mWidth = bitmap == null ? 0 : bitmap.getWidth();
        mHeight = bitmap == null ? 0 : bitmap.getHeight();
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
