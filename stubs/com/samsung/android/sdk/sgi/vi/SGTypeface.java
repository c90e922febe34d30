// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.vi;

import android.graphics.Typeface;

/** A family name and style, mapped onto android.graphics.Typeface. */
public class SGTypeface {
    public static final SGTypeface SANS_SERIF = create("sans-serif", Typeface.NORMAL);
    public static final SGTypeface DEFAULT_BOLD = create("sans-serif", Typeface.BOLD);

    private final String mFamily;
    private final int mStyle;
    private final Typeface mTypeface;

    private SGTypeface(String family, int style) {
        mFamily = family;
        mStyle = style;
        mTypeface = Typeface.create(family, style);
    }

    public static SGTypeface create(String family, int style) {
        return new SGTypeface(family, style);
    }

    public String getFamilyName() {
        return mFamily;
    }

    public int getStyle() {
        return mStyle;
    }
}
