// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.animation;

public interface SGAnimationListener {
    void onCancelled(int id, SGVisualValueProvider provider);

    void onDiscarded(int id);

    void onFinished(int id, SGVisualValueProvider provider);

    void onRepeated(int id, SGVisualValueProvider provider);

    void onStarted(int id, SGVisualValueProvider provider);
}
