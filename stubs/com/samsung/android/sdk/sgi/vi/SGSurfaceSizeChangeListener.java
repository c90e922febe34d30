// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.vi;

import com.samsung.android.sdk.sgi.base.SGVector2f;

public interface SGSurfaceSizeChangeListener {
    void onResize(SGVector2f size);
}
