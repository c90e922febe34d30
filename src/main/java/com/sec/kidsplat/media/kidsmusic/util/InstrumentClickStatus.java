package com.sec.kidsplat.media.kidsmusic.util;

/**
 * Indicates what status an instrument has after it was clicked.
 */
public enum InstrumentClickStatus {
    /**
     * Indicates that the instrument's sound was played successfully.
     */
    PLAYED,
    /**
     * Indicates that application was not able to play the instrument's sound because another instrument's sound is
     * already playing.
     */
    ALREADY_PLAYING,

    /**
     * Indicates that application was not able to play the instrument's sound due to another reason.
     */
    NOT_PLAYED;
}
