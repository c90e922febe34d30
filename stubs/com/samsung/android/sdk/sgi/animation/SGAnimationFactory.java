// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.animation;

public final class SGAnimationFactory {
    public static SGFloatAnimation createOpacityAnimation() {
        return new SGFloatAnimation();
    }

    public static SGVector3fAnimation createPositionAnimation() {
        return new SGVector3fAnimation(true);
    }

    public static SGVector3fAnimation createScaleAnimation() {
        return new SGVector3fAnimation(false);
    }

    public static SGQuaternionAnimation createRotationAnimation() {
        return new SGQuaternionAnimation();
    }

    public static SGSkeletalAnimation createSkeletalAnimation(SGClipBoneParams clip) {
        return new SGSkeletalAnimation(clip);
    }
}
