/*
 * String constants naming the character animations used for idle, bird touch, bird turn and
 * instrument touch.
 */
package com.sec.kidsplat.media.kidsmusic.animation;

public class AnimationNames {
    public static final String IDLE = "idle_01_start";
    public static final String TOUCH_BIRD = "idle_02_start";
    public static final String TOUCH_BIRD_TURN = "turn_start";
    public static final String TOUCH_INSTRUMENT = "idle_03_start";
}
