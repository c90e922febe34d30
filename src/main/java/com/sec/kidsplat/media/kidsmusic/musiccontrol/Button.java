/*
 * A touchable image widget that shows a normal or pressed texture and calls a click listener when
 * a press ends on it. onTouchEvent sends each touch action to a handler, and all of them share the
 * mDownOccurred flag. DOWN sets the flag. A move off the widget dispatches a synthetic CANCEL and
 * releases capture. UP while the flag is set clears it, restores the texture, then clicks.
 */
package com.sec.kidsplat.media.kidsmusic.musiccontrol;

import android.graphics.Bitmap;
import android.util.Log;

import com.samsung.android.sdk.sgi.render.SGBitmapTexture2DProperty;
import com.samsung.android.sdk.sgi.ui.SGClickListener;
import com.samsung.android.sdk.sgi.ui.SGTouchEvent;
import com.samsung.android.sdk.sgi.ui.SGTouchEvent.SGAction;
import com.sec.kidsplat.media.kidsmusic.accessiibility.AccessibilityImageView;

public class Button extends AccessibilityImageView {
	private static final String TAG = Button.class.getSimpleName();
	/**
	 * Set on DOWN and cleared on UP or CANCEL; it picks the texture and decides whether UP counts
	 * as a click.
	 */
	private boolean mDownOccurred;

	private SGClickListener sgClickListener = null;

	private SGBitmapTexture2DProperty mNormalTexture;

	private SGBitmapTexture2DProperty mPressedTexture;

	public Button(float width, float height, Bitmap bitmap) {
		super(width, height, bitmap);
	}

	public Button(float width, float height, int color) {
		super(width, height, color);
	}

	private void onMove(SGTouchEvent event) {
		// If the point leaves the widget's bounds, the press becomes a cancel instead of a click.
		if (!isLocalPointOnWidget(event.getX(), event.getY())) {
			sendCancelEvent(event);
		}
	}

	private void sendCancelEvent(SGTouchEvent event) {
		Log.d(TAG, " sendCancelEvent ");
		// The copy keeps the original position; only the action at index 0 is changed to CANCEL
		// before it is dispatched.
		SGTouchEvent cancelEvent = new SGTouchEvent(event);
		cancelEvent.setAction(0, SGAction.CANCEL);
		dispatchTouchEvent(cancelEvent);
		uncaptureWidget();
	}

	public SGClickListener getClickListener() {
		return sgClickListener;
	}

	protected SGBitmapTexture2DProperty getNormalTexture() {
		return mNormalTexture;
	}

	protected SGBitmapTexture2DProperty getPressedTexture() {
		return mPressedTexture;
	}

	protected boolean isPressed() {
		return mDownOccurred;
	}

	public void onCancel() {
		Log.d(TAG, "onCancel " + getName() + " " + this);
		mDownOccurred = false;
		updateTexture();
	}

	public boolean onClick() {
		if (sgClickListener != null) {
			return sgClickListener.onClick(this);
		}
		// With no listener set, the click is reported as unhandled.
		return false;
	}

	public void onDown() {
		Log.d(TAG, "onDown " + getName() + " " + this);
		mDownOccurred = true;
		updateTexture();
	}

	@Override
	public boolean onTouchEvent(SGTouchEvent event) {
		switch (event.getAction()) {
		case DOWN:
			onDown();
			break;
		case UP:
			onUp();
			break;
		case CANCEL:
			onCancel();
			break;
		case MOVE:
			onMove(event);
			break;
		default:
			break;
		}
		// Every action is reported as consumed, including the ones the switch ignores.
		return true;
	}

	public void onUp() {
		Log.d(TAG, "onUp " + getName() + " " + this);
		// A click happens only after a DOWN that was not cancelled, and the texture is reset
		// before the listener runs.
		if (isPressed()) {
			mDownOccurred = false;
			updateTexture();
			onClick();
		}
	}

	public void setNormalTexture(SGBitmapTexture2DProperty normalTexture) {

		mNormalTexture = normalTexture;

		// The texture is applied at once only if the button is not pressed; otherwise
		// updateTexture shows it later.
		if (!isPressed())
			setTexture(mNormalTexture);

	}

	@Override
	public void setOnClickListener(SGClickListener clickListener) {
		sgClickListener = clickListener;
	}

	public void setPressedTexture(SGBitmapTexture2DProperty pressedTexture) {

		mPressedTexture = pressedTexture;

		if (isPressed())
			setTexture(mPressedTexture);

	}

	protected void updateTexture() {
		// With no pressed texture, the texture is never changed here, so a button with only a
		// normal texture looks the same when touched.
		if (mPressedTexture != null) {
			if (isPressed()) {
				setTexture(mPressedTexture);
			} else {
				setTexture(mNormalTexture);
			}
		}
	}
}
