// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.vi;

import com.samsung.android.sdk.sgi.ui.SGWidget;

public interface SGTraceRayListener {
    void onCompleted();

    boolean onLayer(SGLayer layer);

    boolean onWidget(SGWidget widget);
}
