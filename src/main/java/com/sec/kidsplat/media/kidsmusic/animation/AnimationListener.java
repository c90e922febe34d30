/*
 * Gives empty implementations of every SGAnimationListener callback, so an instance ignores all
 * animation events and a subclass can override only the ones it needs.
 */
package com.sec.kidsplat.media.kidsmusic.animation;

import com.samsung.android.sdk.sgi.animation.SGAnimationListener;
import com.samsung.android.sdk.sgi.animation.SGVisualValueProvider;

public class AnimationListener implements SGAnimationListener {
    
    public void onStarted(int id, SGVisualValueProvider animation) { }
    public void onFinished(int id, SGVisualValueProvider animation) { }
    public void onCancelled(int id, SGVisualValueProvider animation) { }
    public void onRepeated(int id, SGVisualValueProvider animation) { }
    public void onDiscarded(int id) { }
}
