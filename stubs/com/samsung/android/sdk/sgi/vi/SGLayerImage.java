// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.vi;

import android.graphics.Bitmap;

import com.samsung.android.sdk.sgi.base.SGVector2f;
import com.samsung.android.sdk.sgi.render.SGProperty;

public class SGLayerImage extends SGLayer {
    private int mColor = -1;
    private Bitmap mBitmap;
    private SGProperty mTexture;
    private SGGeometryGenerator mGenerator;
    private float mGeneratorParam;
    private boolean mPreMultiplied;

    public SGLayerImage() {
    }

    public SGLayerImage(float width, float height, int color) {
        setSize(width, height);
        mColor = color;
    }

    public SGLayerImage(float width, float height, Bitmap bitmap) {
        setSize(width, height);
        mBitmap = bitmap;
    }

    public SGLayerImage(SGVector2f size, int color) {
        this(size.getX(), size.getY(), color);
    }

    public SGLayerImage(SGVector2f size, Bitmap bitmap) {
        this(size.getX(), size.getY(), bitmap);
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public void setTexture(SGProperty texture) {
        mTexture = texture;
    }

    public void setGeometryGenerator(SGGeometryGenerator generator) {
        mGenerator = generator;
    }

    public void setGeometryGeneratorParam(float param) {
        mGeneratorParam = param;
    }

    public void setPreMultipliedRGBAEnabled(boolean enabled) {
        mPreMultiplied = enabled;
    }
}
