// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.vi;

import android.content.res.Resources;
import android.util.TypedValue;

public class SGLayerText extends SGLayer {
    private String mText;
    private float mTextSize;
    private int mTextColor, mTextGravity, mMaxLines;
    private SGTypeface mTypeface;

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextSize(float px) {
        mTextSize = px;
    }

    public void setTextSize(int unit, float size) {
        mTextSize = TypedValue.applyDimension(unit, size, Resources.getSystem().getDisplayMetrics());
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextGravity() {
        return mTextGravity;
    }

    public void setTextGravity(int gravity) {
        mTextGravity = gravity;
    }

    public SGTypeface getTypeface() {
        return mTypeface;
    }

    public void setTypeface(SGTypeface typeface) {
        mTypeface = typeface;
    }

    public void setMaxLinesCount(int lines) {
        mMaxLines = lines;
    }
}
