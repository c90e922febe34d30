/*
 * A toggle button that turns light grey while pressed and back to white when released or
 * cancelled, calling the base handler first so the colour set here is applied last.
 */
package com.sec.kidsplat.media.kidsmusic.musiccontrol;

import android.graphics.Color;

public class PlayListButton extends ToggleButton {

    private static final int PRESSED_BUTTON_COLOR = Color.rgb(204, 204, 204);
    private static final int UNPRESSED_BUTTON_COLOR = Color.WHITE;

    public PlayListButton(float width, float height, int color) {
        super(width, height, color);
    }

    @Override
    public void onCancel() {
        super.onCancel();
        setColor(UNPRESSED_BUTTON_COLOR);
    }

    @Override
    public void onDown() {
        super.onDown();
        setColor(PRESSED_BUTTON_COLOR);
    }

    @Override
    public void onUp() {
        super.onUp();
        setColor(UNPRESSED_BUTTON_COLOR);
    }
}
