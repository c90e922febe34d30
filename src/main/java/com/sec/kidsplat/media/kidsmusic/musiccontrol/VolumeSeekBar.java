/*
 * Builds a vertical volume control as an image widget. A circular badge near the top shows the
 * current value as text, and a SeekBar fills the height left below it. The constructor must run
 * setupLabel before setupSeekBar, because the seek bar's length and top come from the badge's
 * bottom edge. Callers drive it through setProgress and setValueLabel, attach a listener to the
 * inner SeekBar, and can abort a drag in progress with cancelUserTouchEvent.
 */
package com.sec.kidsplat.media.kidsmusic.musiccontrol;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.TypedValue;

import com.samsung.android.sdk.sgi.base.SGAngleConverter;
import com.samsung.android.sdk.sgi.base.SGVector2f;
import com.samsung.android.sdk.sgi.render.SGBitmapTexture2DProperty;
import com.samsung.android.sdk.sgi.ui.SGTouchEvent;
import com.samsung.android.sdk.sgi.ui.SGWidgetDecorator;
import com.samsung.android.sdk.sgi.vi.SGGeometryGenerator;
import com.samsung.android.sdk.sgi.vi.SGGeometryGeneratorFactory;
import com.samsung.android.sdk.sgi.vi.SGLayerImage;
import com.samsung.android.sdk.sgi.vi.SGLayerText;
import com.samsung.android.sdk.sgi.vi.SGTypeface;
import com.sec.kidsplat.media.kidsmusic.R;
import com.sec.kidsplat.media.kidsmusic.accessiibility.AccessibilityImageView;
import com.sec.kidsplat.media.kidsmusic.constants.CameraConsts;
import com.sec.kidsplat.media.kidsmusic.util.BitmapLoader;
import com.sec.kidsplat.media.kidsmusic.util.Utils;
import com.sec.kidsplat.media.kidsmusic.util.sgi.CameraVisibilityMaskInstaller;

public class VolumeSeekBar extends AccessibilityImageView {

    private SGLayerText valueLabel;
    private SGLayerImage valueLabelBackground;
    private SeekBar seekBar;

    public VolumeSeekBar(Context context, float width, float height, Bitmap bitmap) {
        super(width, height, bitmap);
        final Resources res = context.getResources();

        setupLabel(res);

        setupSeekBar(res);

        CameraVisibilityMaskInstaller.install(this, CameraConsts.UI_CAMERA_VISIBILITY_MASK);
    }

    private void setupLabel(Resources res) {
        //set up label
        valueLabel = new SGLayerText();
        float labelWidth = Utils.getDimension(res, R.dimen.volume_bar_label_width), labelHeight = Utils.getDimension(res, R.dimen.volume_bar_label_height);
        valueLabel.setSize(labelWidth, labelHeight);
        // Centers the badge horizontally: with a 200 px wide widget and a 60 px label, labelX is
        // 0.5 × (200 − 60) = 70. Only the background layer is positioned; the text layer is added
        // to it as a child, so it moves with the badge.
        float labelX = 0.5f * (getSize().getX() - labelWidth), labelY = Utils.getDimension(res, R.dimen.volume_bar_label_top);
        valueLabel.setText("0"); // 0 is the default
        valueLabel.setTextGravity(15);
        valueLabel.setTextColor(res.getColor(R.color.accessibility_white));
        float textSize = Utils.getFloat(res, R.dimen.volume_bar_label_text_size);
        valueLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        valueLabel.setTypeface(SGTypeface.create("sans-serif", 1));

        valueLabelBackground = new SGLayerImage();
        valueLabelBackground.setSize(labelWidth, labelHeight);
        valueLabelBackground.setPosition(labelX, labelY);
        valueLabelBackground.setColor(Utils.getResourceColor(res, R.color.volume_button_bg));
        // Shapes the background as a circle centered in the layer with radius half its size, so
        // the rectangular label area draws as a round badge.
        SGGeometryGenerator generator = SGGeometryGeneratorFactory.createCircleGeometryGenerator(
                new SGVector2f(0.5f, 0.5f),
                0.5f, (int) labelWidth);
        valueLabelBackground.setGeometryGenerator(generator);
        valueLabelBackground.setGeometryGeneratorParam(1);


        // The decorator attaches the badge layer to this widget's own layer tree.
        SGWidgetDecorator widgetDecorator = new SGWidgetDecorator(this);
        widgetDecorator.addLayer(valueLabelBackground);
        valueLabelBackground.addLayer(valueLabel);
    }

    private void setupSeekBar(Resources res) {
        //set up seek bar
        float seekBarThickness = Utils.getDimension(res, R.dimen.volume_seekbar_thickness);
        float labelBottom = valueLabelBackground.getPosition().getY() + valueLabelBackground.getSize().getY();
        // The track takes the widget height left below the badge after both margins: height 400,
        // badge bottom 80 and margins of 10 and 10 give a length of 300.
        float seekBarLength = getSize().getY() - labelBottom
                - Utils.getDimension(res, R.dimen.volume_seekbar_top)
                - Utils.getDimension(res, R.dimen.volume_seekbar_bottom);

        SGBitmapTexture2DProperty indicator = BitmapLoader.getInstance().getTexture(res, R.drawable.seekbar_thumb_vol);
        float indicatorWidth = indicator.getWidth();

        seekBar = new SeekBar(indicatorWidth, seekBarLength, seekBarThickness, seekBarLength, SeekBar.Gravity.Vertical);

        Bitmap foreNine = BitmapLoader.getInstance().getNinePatch(res, R.drawable.btn_progress_vol);
        Bitmap backNine = BitmapLoader.getInstance().getNinePatch(res, R.drawable.btn_bg_vol);
        seekBar.init(indicator, foreNine, backNine);

        // Centers the bar on the thumb's width and starts it one top margin below the badge,
        // matching the space subtracted from its length.
        float seekBarX = 0.5f * (getSize().getX() - indicatorWidth), seekBarY = Utils.getDimension(res, R.dimen.volume_seekbar_top) + labelBottom;
        seekBar.setPosition(seekBarX, seekBarY);
        // Turning the bar 180° about its own center keeps it in the same box but reverses its
        // direction along the vertical axis.
        seekBar.setRotationPivot(0.5f, 0.5f, 0.5f);
        seekBar.setRotationZ((float)SGAngleConverter.deg2Rad(180));

        addWidget(seekBar);
    }

    public void setProgress(float progress) {
        seekBar.setProgress(progress);
    }

    public void setSeekBarListener(ISeekBarListener l) {
        seekBar.setSeekBarListener(l);
    }

    public void cancelUserTouchEvent (){
        // Aborts a drag in progress: a CANCEL pointer event is fed straight to the seek bar so it
        // ends its tracking, and then the bar releases its touch capture.
        SGTouchEvent ev = new SGTouchEvent();
        ev.addPointer( 0, 0, 0, 0, 0, SGTouchEvent.SGAction.CANCEL, 0.0f, SGTouchEvent.SGPointerType.FINGER);
        seekBar.onTouchEvent(ev);
        seekBar.uncaptureWidget();
    }

    public void setValueLabel(String text) {
        valueLabel.setText(text);
    }
}
