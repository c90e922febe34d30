/*
 * Adds a checked state to Button, starting checked, along with a second pair of textures and a
 * second accessible name for the unchecked state. A handled click flips the state, and
 * updateTexture then picks the checked or unchecked pair, using that pair's pressed texture while
 * pressed.
 */
package com.sec.kidsplat.media.kidsmusic.musiccontrol;

import android.graphics.Bitmap;
import android.util.Log;

import com.samsung.android.sdk.sgi.render.SGBitmapTexture2DProperty;

public class ToggleButton extends Button {

    private final static String TAG = ToggleButton.class.getSimpleName();
    private boolean mIsChecked = true;
    private SGBitmapTexture2DProperty mUnCheckedNormalTexture;
    private SGBitmapTexture2DProperty mUnCheckedPressedTexture;
    private String mNormalName;
    private String mUncheckedName;

    public ToggleButton(float width, float height, int color) {
        super(width, height, color);
    }

    public ToggleButton(float width, float height, Bitmap normalBitmap) {
        super(width, height, normalBitmap);
    }

    /**
     * Returns the name given to setName while checked and the one from setUncheckedName otherwise;
     * the unchecked name is null until it is set.
     */
    @Override
    public String getName() {
        return isChecked() ? mNormalName : mUncheckedName;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    @Override
    public boolean onClick() {
        // The state flips only when the base click reports that it was handled.
        boolean clicked = super.onClick();
        if (clicked) {
            setChecked(!mIsChecked);
        }

        return clicked;
    }

    public void setChecked(boolean checked) {
        Log.d(TAG, " setChecked " + checked + " " + getName() + " " + this);
        // The texture is redrawn only when the state actually changes.
        if (checked != mIsChecked) {
            mIsChecked = checked;
            updateTexture();
        }
    }

    @Override
    public void setName(String name) {
        super.setName(name);
        mNormalName = name;
    }

    public void setUnCheckedNormalTexture(SGBitmapTexture2DProperty unCheckedNormalTexture) {
        mUnCheckedNormalTexture = unCheckedNormalTexture;
        // The new texture is applied at once only when the button is currently showing the
        // unchecked, not-pressed state.
        if (!isPressed() && !isChecked()) {
            setTexture(mUnCheckedNormalTexture);
        }
    }

    public void setUnCheckedPressedTexture(SGBitmapTexture2DProperty unCheckedPressedTexture) {
        mUnCheckedPressedTexture = unCheckedPressedTexture;
        if (isPressed() && !isChecked()) {
            setTexture(mUnCheckedPressedTexture);
        }
    }

    public void setUncheckedName(String unCheckedName) {
        mUncheckedName = unCheckedName;
    }

    protected void updateCheckedTexture() {
        // Falls back to the normal texture when no pressed texture has been set.
        if (isPressed() && getPressedTexture() != null) {
            setTexture(getPressedTexture());
        } else {
            setTexture(getNormalTexture());
        }
    }

    @Override
    protected void updateTexture() {
        if (isChecked()) {
            updateCheckedTexture();
        } else {
            updateUncheckedTexture();
        }
    }

    protected void updateUncheckedTexture() {
        if (isPressed() && mUnCheckedPressedTexture != null) {
            setTexture(mUnCheckedPressedTexture);
        } else {
            setTexture(mUnCheckedNormalTexture);
        }
    }

}
