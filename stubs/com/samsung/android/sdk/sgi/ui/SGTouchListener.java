// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.ui;

public interface SGTouchListener {
    boolean onTouchEvent(SGTouchEvent event, SGWidget widget);
}
