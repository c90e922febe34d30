/*
 * Moves a set of note layers from start to end points along a wavy path while fading them in and
 * out. The constructor clears each layer's translation, hides it and pairs it with a start and end
 * point read two floats at a time from the position tables. startAnimation then adds a position
 * animation driven by Interpolator and an opacity animation to each layer, delayed per layer.
 * stopAnimation removes all animations and hides the layers again.
 */
package com.sec.kidsplat.media.kidsmusic.view;

import android.util.Pair;

import com.samsung.android.sdk.sgi.animation.SGAnimation;
import com.samsung.android.sdk.sgi.animation.SGAnimationFactory;
import com.samsung.android.sdk.sgi.animation.SGAnimationValueInterpolator;
import com.samsung.android.sdk.sgi.animation.SGFloatAnimation;
import com.samsung.android.sdk.sgi.animation.SGVector3fAnimation;
import com.samsung.android.sdk.sgi.base.SGMatrix4f;
import com.samsung.android.sdk.sgi.base.SGQuaternion;
import com.samsung.android.sdk.sgi.base.SGVector2f;
import com.samsung.android.sdk.sgi.base.SGVector3f;
import com.samsung.android.sdk.sgi.base.SGVector4f;
import com.samsung.android.sdk.sgi.vi.SGLayer;

import java.util.List;

public class NotesAnimator {
    /**
     * Holds SGLayer objects, at most six: layer i reads entries 2i and 2i+1 of the twelve-entry
     * tables and entry i of offsets, so a seventh layer throws ArrayIndexOutOfBoundsException.
     */
    private List layers;

    private static final float[] startPositions = {-5.5f, 11.5f, 4.5f, 14.0f, 6.0f, 12.0f, -5.5f, 16.0f, -5.0f, 19.0f,
            5.5f, 18.0f
    };

    private static final float[] endPositions = {
            -14.0f, 21.0f, 12.5f, 23.0f, 15.0f, 20.0f, -11.0f, 25.0f, -7.0f, 28.0f,
            8.5f, 27.5f
    };

    /**
     * Extra delay in milliseconds for each layer index, added to offsetBase in startAnimation.
     */
    private static final int[] offsets = {0, 300, 0, 400, 100, 0};

    private static final int durationBase = 2000;
    private static final int offsetBase = 300;
    private Pair[] layerPositions;

    public NotesAnimator(List layers) {
        this.layers = layers;
        layerPositions = new Pair[layers.size()];
        for (int i = 0; i < layers.size(); i++) {
            SGLayer layer = (SGLayer) layers.get(i);

            // Zeroes elements (0,3) and (1,3) of the local matrix before the position animation
            // places the layer.
            SGMatrix4f mat = layer.getLocalTransform();
            mat.setElement(0, 3, 0.0f);
            mat.setElement(1, 3, 0.0f);
            layer.setLocalTransform(mat);

            float startX = startPositions[i * 2];
            float startY = startPositions[i * 2 + 1];
            SGVector3f start = new SGVector3f(startX, startY);

            float endX = endPositions[i * 2];
            float endY = endPositions[i * 2 + 1];
            SGVector3f end = new SGVector3f(endX, endY);
            layerPositions[i] = new Pair(start, end);

            //init opacity of the layer
            layer.setOpacity(0.0f);
        }
    }

    /**
     * Opacity rises from 0 to 1 by 35% of the duration and falls back to 0 by 98%; over 2000 ms
     * that is full at 700 ms and clear at 1960 ms.
     */
    private SGAnimation createOpacityAnimation() {
        SGFloatAnimation animation = SGAnimationFactory.createOpacityAnimation();
        animation.setDuration(durationBase);
        animation.setRepeatCount(0);
        animation.setOffset(offsetBase);
        animation.setStartValue(0.0f);
        animation.addKeyFrame(0.35f, 1.0f);
        animation.addKeyFrame(0.98f, 0.0f);
        animation.setEndValue(0.0f);
        return animation;
    }

    static class Interpolator extends SGAnimationValueInterpolator {
        float freq = 1.0f;
        float amplidute = 1.3f;

        /**
         * Linear blend plus a sine wobble on y: for start (-5.5, 11.5) and end (-14, 21) at t =
         * 0.5, x = -9.75, y = 16.25, dx = -8.5, and y gains sin(-5.525), about 0.69; at t = 0 the
         * sine is 0, so the path begins exactly at start.
         */
        private SGVector3f getValue(float t, SGVector3f start, SGVector3f end) {
            float startX = start.getX();
            float startY = start.getY();

            float endX = end.getX();
            float endY = end.getY();

            float x = (endX - startX) * t + startX;
            float y = (endY - startY) * t + startY;

            float dx = (endX - startX * freq);
            y += (float) Math.sin(dx * amplidute * t);

            return new SGVector3f(x, y);
        }

        @Override
        public float interpolate(float fromFloatValue, float toFloatValue, float progress) {
            return 0;
        }

        @Override
        public SGQuaternion interpolate(float progress, SGQuaternion fromQuaternionValue,
                                        SGQuaternion toQuaternionValue) {
            return new SGQuaternion();
        }

        @Override
        public SGVector2f interpolate(float progress, SGVector2f fromVector2fValue,
                                      SGVector2f toVector2fValue) {
            return new SGVector2f();
        }

        @Override
        public SGVector3f interpolate(float progress, SGVector3f fromVector3fValue,
                                      SGVector3f toVector3fValue) {
            return getValue(progress, fromVector3fValue, toVector3fValue);
        }

        @Override
        public SGVector4f interpolate(float progress, SGVector4f fromVector4fValue,
                                      SGVector4f toVector4fValue) {
            return new SGVector4f();
        }
    }

    private SGAnimation createPositionAnimation(SGVector3f start, SGVector3f end) {
        SGVector3fAnimation animation = SGAnimationFactory.createPositionAnimation();
        animation.setDuration(durationBase);
        animation.setOffset(offsetBase);
        animation.setRepeatCount(0);
        animation.setValueInterpolator(new Interpolator());
        animation.setStartValue(start);
        animation.setEndValue(end);
        return animation;
    }

    /**
     * The offset and duration set here replace those from the create methods: layer 1 gets offset
     * 300 + 300 = 600 ms and a 2600 ms duration.
     */
    public void startAnimation() {
        for (int i = 0; i < layers.size(); i++) {
            SGLayer layer = (SGLayer) layers.get(i);
            // Fire position animation.
            SGAnimation positionAnimation = createPositionAnimation(
                    (SGVector3f) layerPositions[i].first,
                    (SGVector3f) layerPositions[i].second
            );
            // Fire opacity animation.
            SGAnimation opacityAnimation = createOpacityAnimation();

            // This makes some layers start later relative to the others.
            int offset = offsetBase + offsets[i];
            positionAnimation.setOffset(offset);
            positionAnimation.setDuration(offset + durationBase);
            layer.addAnimation(positionAnimation);

            opacityAnimation.setOffset(offset);
            opacityAnimation.setDuration(offset + durationBase);
            layer.addAnimation(opacityAnimation);
        }
    }

    /**
     * Opacity goes back to 0, as in the constructor, so the notes stay hidden until startAnimation
     * runs again.
     */
    public void stopAnimation() {
        for (Object layerObject : layers) {
            SGLayer layer = (SGLayer) layerObject;
            layer.removeAllAnimations();
            layer.setOpacity(0.0f);
        }
    }
}
