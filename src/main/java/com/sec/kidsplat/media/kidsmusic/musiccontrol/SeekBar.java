/*
 * Draws a touchable progress bar from three image layers: a full-length track, a fill that grows
 * from the bar's start, and a knob. It holds a progress value between 0 and 1. The constructor
 * only sizes the widget and creates empty layers, so init must place them and work out the knob
 * size and bar padding before setProgress or touches give sensible positions. Touches are turned
 * into a fraction by calculateProgress, offered to an optional listener, and applied through
 * setProgress. setProgress clamps the value, skips tiny changes and moves the fill and knob
 * together.
 */
package com.sec.kidsplat.media.kidsmusic.musiccontrol;

import android.graphics.Bitmap;
import android.util.Log;

import com.samsung.android.sdk.sgi.base.SGVector2f;
import com.samsung.android.sdk.sgi.render.SGBitmapTexture2DProperty;
import com.samsung.android.sdk.sgi.ui.SGTouchEvent;
import com.samsung.android.sdk.sgi.ui.SGWidgetDecorator;
import com.samsung.android.sdk.sgi.vi.SGLayerImage;
import com.sec.kidsplat.media.kidsmusic.accessiibility.BaseAccessibilityView;

public class SeekBar extends BaseAccessibilityView {

    private static final String TAG = SeekBar.class.getSimpleName();
    /**
     * Progress changes smaller than this are ignored by setProgress, so a repeated touch at the
     * same spot does not redraw anything.
     */
    private static final float updateThreshold = 0.0001f;

    public enum Gravity {
        Horizontal, Vertical
    }

    private SGLayerImage mLoadingBarBackground;
    private SGLayerImage mLoadingBarFocus;
    private SGLayerImage mControl;
    /**
     * Knob length along the bar axis, and the gap from the widget edge to the bar start; both stay
     * 0 until init runs.
     */
    private float mControlSize;
    private float mControlPadding;
    private final float mBarHeight;
    private final float mBarWidth;
    /**
     * Last applied progress, always within 0 to 1; it starts at 0, which matches where init places
     * the knob.
     */
    private float mProgress;
    private float tempProgress;
    private final Gravity mGravity;
    private ISeekBarListener mSeekbarListener;

    public SeekBar(float width, float height, float barWidth, float barHeight, Gravity gravity) {
        super(new SGVector2f(width, height));
        mBarHeight = barHeight;
        mBarWidth = barWidth;
        mGravity = gravity;
        mControl = new SGLayerImage();
        mLoadingBarBackground = new SGLayerImage();
        mLoadingBarFocus = new SGLayerImage();
    }

    /**
     * Turns a touch coordinate along the bar axis into a clamped fraction of the bar length,
     * measured from the bar's start. For example, x 150 on a 300 px bar that starts at 0 gives 0.5,
     * and x 400 gives 1.
     */
    private float calculateProgress(SGTouchEvent event) {

        float progress;
        if (mGravity == Gravity.Horizontal) {
            // Subtracting the padding makes a touch in the left margin give a negative fraction,
            // which then clamps to 0.
            float px = event.getX() - mControlPadding;
            progress = correctionProgress(px / mBarWidth);
        } else {
            float py = event.getY();
            progress = correctionProgress(py / mBarHeight);
        }
        Log.d(TAG, "calculateProgress progress " + progress);

        return progress;
    }

    /**
     * Clamps to the range 0 to 1: -0.2 becomes 0, 1.3 becomes 1, and 0.4 is unchanged.
     */
    private float correctionProgress(float progress) {

        if (progress < 0) {
            progress = 0;
        } else if (progress > 1) {
            progress = 1;
        }
        return progress;
    }

    public float getSeekBarWidth() {
        return mBarWidth;
    }

    public void init(SGBitmapTexture2DProperty controlTexture, Bitmap loadingBarBackground, Bitmap loadingBarFocus) {
        float height = this.getSize().getY();
        float width = this.getSize().getX();
        // Centers the bar in the widget; for example, widget width 400 and bar width 350 give left
        // 25.
        final float top = (float) ((height - mBarHeight) * 0.5);
        final float left = (float) ((width - mBarWidth) * 0.5);
        mControl.setSize(controlTexture.getWidth(), controlTexture.getHeight());
        mControl.setTexture(controlTexture);
        if (mGravity == Gravity.Horizontal) {
            mControlSize = mControl.getSize().getX();
            // The knob's starting position is half a knob past the bar start, the same x that
            // setProgress computes for progress 0.
            mControl.setPosition(left + (float) (mControlSize * 0.5), top + (float) (mBarHeight * 0.5 - mControl.getSize().getY() * 0.5));
            mControl.setPositionPivot(0.5f, 0);
            mControlPadding = (float) ((width - mBarWidth) * 0.5);
        } else {
            mControlSize = mControl.getSize().getY();
            mControl.setPosition(left + (float) (mBarWidth * 0.5 - mControl.getSize().getX() * 0.5), (float) (mControlSize * 0.5));
            mControl.setPositionPivot(0, 0.5f);
            mControlPadding = (float) ((height - mBarHeight) * 0.5);
        }

        mLoadingBarBackground.setSize(mBarWidth, mBarHeight);
        mLoadingBarBackground.setBitmap(loadingBarBackground);
        mLoadingBarBackground.setPosition(left, top);

        // The fill starts with zero length, so calling setProgress(0) right after init changes
        // nothing: the threshold check sees no difference from the initial 0.
        mLoadingBarFocus.setSize(0, mBarHeight);
        mLoadingBarFocus.setBitmap(loadingBarFocus);
        mLoadingBarFocus.setPosition(left, top);

        // The layer indexes set the drawing order: track at the bottom, then the fill, then the
        // knob on top.
        SGWidgetDecorator widgetDecorator = new SGWidgetDecorator(this);
        widgetDecorator.addLayer(mLoadingBarBackground, 0);
        widgetDecorator.addLayer(mLoadingBarFocus, 1);
        widgetDecorator.addLayer(mControl, 2);
    }

    @Override
    public boolean onTouchEvent(SGTouchEvent event) {
        Log.d(TAG, "onTouchEvent " + event.getAction());
        switch (event.getAction()) {
            case DOWN:
                tempProgress = calculateProgress(event);
                if (mSeekbarListener != null) {
                    if (mSeekbarListener.onStartTrackingTouch(this, tempProgress)) {
                        setProgress(tempProgress);
                    }
                } else {
                    setProgress(tempProgress);
                }
                break;
            case MOVE:
                tempProgress = calculateProgress(event);
                if (mSeekbarListener != null) {
                    if (mSeekbarListener.onProgressChanged(this, tempProgress)) {
                        setProgress(tempProgress);
                    }
                } else {
                    setProgress(tempProgress);
                }
                break;
            case UP:
            // Lifting or cancelling does not move the knob. The listener receives the last applied
            // progress, which differs from the last touched fraction if it vetoed moves.
            case CANCEL:
                if (mSeekbarListener != null) {
                    mSeekbarListener.onStopTrackingTouch(SeekBar.this, mProgress);
                }
                break;
            default:
                break;
        }
        return true;
    }

    public void setProgress(float progress) {
        progress = correctionProgress(progress);
        if (Math.abs(mProgress - progress) < updateThreshold) {
            return;
        }
        mProgress = progress;

        // The offset shifts the fill and knob forward by half a knob at 0 and back by half a knob
        // at 1, keeping the knob within the bar. With knob 40, bar 300 and padding 25: progress 0
        // gives offset 20, fill 20, x 45; progress 0.5 gives offset 0, fill 150, x 175; progress 1
        // gives offset -20, fill 280, x 305.
        float offset = mControlSize * (0.5f - mProgress);

        if (mGravity == Gravity.Horizontal) {
            mLoadingBarFocus.setSize(mBarWidth * mProgress + offset, mBarHeight);
            float x = offset + mBarWidth * mProgress + mControlPadding;
            mControl.setPosition(x, mControl.getPosition().getY());
        } else {
            mLoadingBarFocus.setSize(mBarWidth, mBarHeight * mProgress + offset);
            float y = offset + mBarHeight * mProgress + mControlPadding;
            mControl.setPosition(mControl.getPosition().getX(), y);
        }
    }

    public void setSeekBarListener(ISeekBarListener listener) {
        mSeekbarListener = listener;
    }
}
