package com.sec.kidsplat.media.kidsmusic.animation;

import org.junit.Test;

import java.util.HashMap;

/** The bird's animation callbacks, once the controller they report to is gone. */
public class BirdAnimationControllerTest {
    @Test
    public void callbacksAfterTheControllerIsCollectedAreIgnored() {
        BirdAnimationController.BirdAnimListener listener =
                new BirdAnimationController.BirdAnimListener(new BirdAnimationController(new HashMap()));
        listener.mBirdAnimControllerWeakRef.clear();

        listener.onFinished(1, null);
        listener.onCancelled(1, null);
        listener.onDiscarded(1);
    }
}
