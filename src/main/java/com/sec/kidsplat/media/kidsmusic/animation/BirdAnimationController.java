/*
 * Drives named skeletal animations on a set of layers: the constructor groups each layer's
 * animations into AnimationInfo lists, setNextAnimation removes everything running on every layer
 * and then starts the named animation on each layer that has it, and a shared listener tracks when
 * animations end. When one finishes, the listener resets its stored id and switches the controller
 * to IDLE, so every finished animation, IDLE included, is followed by IDLE.
 */
package com.sec.kidsplat.media.kidsmusic.animation;

import com.samsung.android.sdk.sgi.animation.SGSkeletalAnimation;
import com.samsung.android.sdk.sgi.animation.SGSuspendBehaviour;
import com.samsung.android.sdk.sgi.animation.SGVisualValueProvider;
import com.samsung.android.sdk.sgi.vi.SGLayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BirdAnimationController {

    private final static int BLEND_DURATION = 400;
    /**
     * Keys are the layers from the constructor's map; values are lists of AnimationInfo in the
     * inner map's iteration order.
     */
    final Map mSkeletonAnimations = new HashMap();
    /**
     * One listener is shared by every animation started here, and it holds the controller only
     * weakly.
     */
    private final AnimationListener mAnimationListener = new BirdAnimListener(this);

    /**
     * LayerMap must map each layer to a map from animation name to SGSkeletalAnimation; other key
     * or value types fail the casts with ClassCastException.
     */
    public BirdAnimationController(Map LayerMap) {
        Set<Map.Entry> entries = LayerMap.entrySet();
        for (Map.Entry item : entries) {
            List<AnimationInfo> animations = new ArrayList<>();
            Set<Map.Entry> animation_entries = ((Map) item.getValue()).entrySet();
            for (Map.Entry animation : animation_entries) {
                AnimationInfo info = new AnimationInfo((String) animation.getKey(),
                        (SGSkeletalAnimation) animation.getValue());
                info.getAnimation().setOnSuspendBehaviour(SGSuspendBehaviour.PAUSE);
                animations.add(info);
            }
            mSkeletonAnimations.put(item.getKey(), animations);
        }
    }

    private void startAnimation(String animationName) {
        // An empty name starts nothing, so setNextAnimation("") just stops all animations.
        if (animationName.isEmpty()) {
            return;
        }
        Set<Map.Entry> entries = mSkeletonAnimations.entrySet();
        for (Map.Entry<SGLayer, List<AnimationInfo>> item : entries) {
            AnimationInfo animation = null;
            SGLayer layer = item.getKey();
            // Layers without the named animation are skipped, so after removeAllAnimations they
            // run nothing.
            for (AnimationInfo animtmp : item.getValue()) {
                if (animationName.equals(animtmp.getName())) {
                    animation = animtmp;
                    break;
                }
            }
            if (animation == null) {
                continue;
            }
            animation.getAnimation().setAnimationListener(mAnimationListener);
            animation.getAnimation().setAnimationToBlend(AnimationInfo.ANIMATION_INVALID_ID,
                    BLEND_DURATION);

            // The id from addAnimation is stored so the listener can find this entry when a
            // callback reports that id.
            animation.setId(layer.addAnimation(animation.getAnimation()));
        }
    }

    public void removeAllAnimations() {
        Set<Map.Entry> entries = mSkeletonAnimations.entrySet();
        for (Map.Entry<SGLayer, List<AnimationInfo>> item : entries) {
            item.getKey().removeAllAnimations();
        }
    }

    public void setNextAnimation(String animationName) {
        // Removal comes first, so afterwards each layer runs at most the named animation.
        removeAllAnimations();
        startAnimation(animationName);
    }

    static class AnimationInfo {
        private final static int ANIMATION_INVALID_ID = -1;
        private final String mAnimationName;
        private final SGSkeletalAnimation mAnimation;
        private int mAnimationId = ANIMATION_INVALID_ID;

        public AnimationInfo(String name, SGSkeletalAnimation animation) {
            mAnimationName = name;
            mAnimation = animation;
        }

        public SGSkeletalAnimation getAnimation() {
            return mAnimation;
        }

        public int getId() {
            return mAnimationId;
        }

        public String getName() {
            return mAnimationName;
        }

        public void setId(int id) {
            mAnimationId = id;
        }
    }

    static class BirdAnimListener extends AnimationListener {

        /**
         * Held weakly so animations keeping this listener do not keep the controller reachable;
         * each callback copes with the controller having been collected.
         */
        WeakReference mBirdAnimControllerWeakRef;

        BirdAnimListener(BirdAnimationController parent) {
            mBirdAnimControllerWeakRef = new WeakReference(parent);
        }

        /**
         * Resets the stored id so a later callback with the same id cannot match a finished entry.
         * Once the controller is collected there is nothing to reset.
         */
        private void clearAnimation(int animationId) {
            BirdAnimationController parent = (BirdAnimationController) mBirdAnimControllerWeakRef.get();
            if (parent == null) {
                return;
            }
            Set<Map.Entry> entries = parent.mSkeletonAnimations.entrySet();
            // Only the first animation with a matching id is reset
            layers:
            for (Map.Entry<SGLayer, List<AnimationInfo>> layer : entries) {
                for (AnimationInfo anim : layer.getValue()) {
                    // HashMap iteration order is unspecified, so when two entries hold the same
                    // id, which one gets reset is not fixed.
                    if (anim.getId() == animationId) {
                        anim.setId(AnimationInfo.ANIMATION_INVALID_ID);
                        break layers;
                    }
                }
            }
        }

        @Override
        public void onCancelled(int animationId, SGVisualValueProvider provider) {
            // Cancelled and discarded animations only have their id reset; unlike onFinished, they
            // start nothing next.
            clearAnimation(animationId);
        }

        @Override
        public void onDiscarded(int id) {
            clearAnimation(id);
        }

        @Override
        public void onFinished(int animationId, SGVisualValueProvider provider) {
            // Fetched before clearing; if the controller has been collected, no IDLE animation is
            // started.
            BirdAnimationController parent = (BirdAnimationController) mBirdAnimControllerWeakRef
                    .get();
            clearAnimation(animationId);
            if (parent != null) {
                parent.setNextAnimation(AnimationNames.IDLE);
            }
        }
    }
}
