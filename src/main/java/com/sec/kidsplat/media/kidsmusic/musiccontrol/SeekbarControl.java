/*
 * Assembles a seek area: a current-time label on the left, a duration label on the right, and a
 * horizontal SeekBar across the full width. The constructor reads sizes from dimension resources
 * and builds both labels with one shared typeface. It then pushes the labels apart if their texts
 * would overlap, and only after that creates the seek bar, so the labels are added as children
 * first. The public setters forward text, progress and the listener to these child widgets, which
 * all exist once the constructor returns.
 */
package com.sec.kidsplat.media.kidsmusic.musiccontrol;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;

import com.samsung.android.sdk.sgi.base.SGVector2f;
import com.samsung.android.sdk.sgi.render.SGBitmapTexture2DProperty;
import com.samsung.android.sdk.sgi.ui.SGWidget;
import com.samsung.android.sdk.sgi.vi.SGTypeface;
import com.sec.kidsplat.media.kidsmusic.R;
import com.sec.kidsplat.media.kidsmusic.util.BitmapLoader;
import com.sec.kidsplat.media.kidsmusic.util.Utils;

public class SeekbarControl extends SGWidget {

    private final static String TAG = SeekbarControl.class.getSimpleName();
    private TextWidget mCurrentTime;
    private TextWidget mDurationTime;
    private SeekBar mSeekBar;
    private final int mTextColor = Color.WHITE;
    private final String FONT = "roboto";
    private final float mTimeLabelTextSize;

    public SeekbarControl(Resources res, SGVector2f size) {
        super(size);
        Log.d(TAG, " SeekbarControl create " + this);
        mTimeLabelTextSize = Utils.getDimension(res, R.dimen.kidsplat_miniplayer_time_label_text_size);
        float timeLabelHeight = Utils.getDimension(res, R.dimen.kidsplat_miniplayer_time_label_height);
        // Each label gets half the control width, so side by side they span it exactly.
        SGVector2f timeLabelSize = new SGVector2f(size.getX() * 0.5f, timeLabelHeight);
        SGTypeface typeface = SGTypeface.create(FONT, 0);
        setupCurrentTime(res, timeLabelSize, typeface);
        setupDurationTime(res, timeLabelSize, typeface);
        fixTimeLabelOverlap(size);
        setupSeekBar(res);
    }

    /**
     * Returns early if either label is missing. Otherwise it compares the two measured text widths
     * with the control width; when they do not fit, it moves the current-time label left and the
     * duration label right, each by half its own width. With width 400 and labels 200 wide, the
     * current time moves from x 0 to -100 and the duration from x 200 to 300.
     */
    private void fixTimeLabelOverlap(SGVector2f size) {
        if (mCurrentTime == null)
            return;
        if (mDurationTime == null)
            return;
        if (mCurrentTime.getTextWidth() + mDurationTime.getTextWidth() > size.getX()) {
            SGVector2f currentTimePosition = mCurrentTime.getPosition();
            mCurrentTime.setPosition(currentTimePosition.getX() - mCurrentTime.getSize().getX() * 0.5f, currentTimePosition.getY());
            SGVector2f durationTimePosition = mDurationTime.getPosition();
            mDurationTime.setPosition(durationTimePosition.getX() + mDurationTime.getSize().getX() * 0.5f, durationTimePosition.getY());
        }
    }

    private void setupCurrentTime(Resources res, SGVector2f timeLabelSize, SGTypeface typeface) {
        mCurrentTime = new TextWidget(timeLabelSize.getX(), Utils.getDimension(res, R.dimen.kidsplat_miniplayer_time_label_layout_height));
        // 1: left-aligned text
        mCurrentTime.setTextGravity(1);
        mCurrentTime.setBorder(Utils.getDimension(res, R.dimen.kidsplat_miniplayer_time_label_layout_height));
        mCurrentTime.setText(res.getString(R.string.time_label));
        mCurrentTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTimeLabelTextSize);
        mCurrentTime.setTextColor(mTextColor);
        mCurrentTime.setTypeface(typeface);
        // The label is placed at a y equal to the control's height, the same row the duration
        // label uses.
        mCurrentTime.setPosition(0, this.getSize().getY());
        this.addWidget(mCurrentTime);
    }

    private void setupDurationTime(Resources res, SGVector2f timeLabelSize, SGTypeface typeface) {
        mDurationTime = new TextWidget(timeLabelSize.getX(), Utils.getDimension(res, R.dimen.kidsplat_miniplayer_time_label_layout_height));
        // 2: right-aligned text
        mDurationTime.setTextGravity(2);
        mDurationTime.setBorder(Utils.getDimension(res, R.dimen.kidsplat_miniplayer_time_label_layout_height));
        mDurationTime.setTextColor(mTextColor);
        mDurationTime.setText(res.getString(R.string.time_label));
        mDurationTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTimeLabelTextSize);
        mDurationTime.setTypeface(typeface);
        // Lines up the label's right edge with the control's right edge: a 400-wide control and a
        // 200-wide label give x 200.
        final float durationTimePositionX = this.getSize().getX() - mDurationTime.getSize().getX();
        mDurationTime.setPosition(durationTimePositionX, this.getSize().getY());
        this.addWidget(mDurationTime);
    }

    private void setupSeekBar(Resources res) {
        float seekBarMarginStart = Utils.getDimension(res, R.dimen.kidsplat_miniplayer_seekbar_margin_start);
        float seekBarMarginEnd = Utils.getDimension(res, R.dimen.kidsplat_miniplayer_seekbar_margin_end);
        // The bar is shortened by both margins while the SeekBar widget keeps the full width.
        // SeekBar centers the bar, so with width 400 and margins 20 and 30 the bar is 350 long and
        // starts 25 in.
        float seekBarWidth = this.getSize().getX() - seekBarMarginStart - seekBarMarginEnd;
        float seekBarHeight = Utils.getDimension(res, R.dimen.kidsplat_miniplayer_seekbar_max_height);

        SGBitmapTexture2DProperty seekbarControlTextureProperty = BitmapLoader.getInstance().getTexture(res, R.drawable.kidsplat_miniplayer_seekbar_control);
        // The touch area is as tall as the knob texture rather than the thinner bar, so the whole
        // knob responds to touch.
        float seekBarHitboxHeight = seekbarControlTextureProperty.getHeight();
        mSeekBar = new SeekBar(getSize().getX(), seekBarHitboxHeight, seekBarWidth, seekBarHeight, SeekBar.Gravity.Horizontal);
        Bitmap progressBackgroundBitmap = BitmapLoader.getInstance().getNinePatch(res, R.drawable.kidsplat_miniplayer_seekbar_progress_background);
        Bitmap progressFocusBitmap = BitmapLoader.getInstance().getNinePatch(res, R.drawable.kidsplat_miniplayer_seekbar_progress);
        mSeekBar.init(seekbarControlTextureProperty, progressBackgroundBitmap, progressFocusBitmap);
        mSeekBar.setName(res.getString(R.string.progress_bar));
        this.addWidget(mSeekBar);
    }

    public TextWidget getCurrentTime() {
        return mCurrentTime;
    }

    public TextWidget getDurationTime() {
        return mDurationTime;
    }

    public SeekBar getSeekBar() {
        return mSeekBar;
    }

    /**
     * The labels are fixed-size, so new text neither resizes them nor redoes the overlap shift.
     */
    public void setCurrentTime(String currentTime) {
        mCurrentTime.setText(currentTime);
    }

    public void setDurationTime(String durationTime) {
        mDurationTime.setText(durationTime);
    }

    /**
     * Forwards to SeekBar, which clamps the value to 0 to 1 and ignores changes below its
     * threshold.
     */
    public void setProgress(float progress) {
        mSeekBar.setProgress(progress);
    }

    public void setSeekBarListener(ISeekBarListener listener) {
        mSeekBar.setSeekBarListener(listener);
    }

    /**
     * Changes the duration label's spoken name, not its visible text.
     */
    public void setTimeDescription(String description) {
        mDurationTime.setName(description);
    }

}
