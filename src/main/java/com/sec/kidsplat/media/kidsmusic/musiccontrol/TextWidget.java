/*
 * Shows one line of text through a single text layer, in one of two modes. A widget built with a
 * size keeps that size and only recenters the text vertically. One built without a size is resized
 * to the measured text plus a border whenever the text length changes. Measuring uses an Android
 * Paint set to the layer's size, typeface and alignment, so the same metrics drive both layout and
 * the reported text width.
 */
package com.sec.kidsplat.media.kidsmusic.musiccontrol;

import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;

import com.samsung.android.sdk.sgi.base.SGVector2f;
import com.samsung.android.sdk.sgi.ui.SGWidgetDecorator;
import com.samsung.android.sdk.sgi.vi.SGLayerText;
import com.samsung.android.sdk.sgi.vi.SGTypeface;
import com.sec.kidsplat.media.kidsmusic.accessiibility.BaseAccessibilityView;

public class TextWidget extends BaseAccessibilityView {
    private static final String TAG = TextWidget.class.getSimpleName();

    /**
     * True when a size was given to the constructor; setText then never re-measures.
     */
    private boolean fixedSize;
    private SGLayerText layerText;
    private float textWidth;
    /**
     * Length of the text last measured. A new text of the same length, such as 0:09 followed by
     * 0:10, keeps the old size.
     */
    private int textLenght;
    /**
     * Padding added on every side, applied only when the widget sizes itself to its text.
     */
    private float border = 0;

    /**
     * Starts at 1 by 1 and is resized by the first setText whose length is not 0.
     */
    public TextWidget() {
        super(1.0f, 1.0f);
        initTextLayer();
    }

    public TextWidget(float width, float height) {
        super(width, height);
        initTextLayer();
        fixedSize = true;
    }

    // Maps the layer's text gravity (1 left, 2 right, 15 centered) to a paint alignment
    private Align getTextAlign(int textGravity) {
        Align align = Align.LEFT;
        switch (textGravity) {
            case 1:
                align = Align.LEFT;
                break;
            case 15:
                align = Align.CENTER;
                break;
            case 2:
                align = Align.RIGHT;
                break;
            default:
                break;
        }
        return align;
    }

    /**
     * Rebuilds a platform typeface from the layer's family name; styles 1, 2 and 3 map to bold,
     * italic and bold italic, and any other style maps to normal.
     */
    private Typeface getTypeface(SGTypeface typeface) {
        int style = typeface.getStyle();
        switch (style) {
            case 1:
                style = Typeface.BOLD;
                break;
            case 2:
                style = Typeface.ITALIC;
                break;
            case 3:
                style = Typeface.BOLD_ITALIC;
                break;
            default:
                style = Typeface.NORMAL;
        }
        return Typeface.create(typeface.getFamilyName(), style);
    }

    private void initTextLayer() {
        layerText = new SGLayerText();
        layerText.setSize(getSize());
        SGWidgetDecorator widgetDecorator = new SGWidgetDecorator(this);
        widgetDecorator.addLayer(layerText);
    }

    /**
     * Returns the tight pixel bounds of the text and, when textPosition is given, writes the
     * drawing offset into it; it also updates textWidth as a side effect.
     */
    protected Rect getAbsolutePosition(SGVector2f textPosition) {
        Paint textPaint = new Paint();
        textPaint.setTextSize(layerText.getTextSize());
        SGTypeface typeface = layerText.getTypeface();
        if (typeface != null) {
            textPaint.setTypeface(getTypeface(typeface));
        }
        textPaint.setTextAlign(getTextAlign(layerText.getTextGravity()));
        Rect bounds = new Rect();
        final Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        String text = layerText.getText();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        // Rounds the negative font top to the nearest whole pixel, then adds the glyph height
        // above the baseline: top -30.2, bounds height 20 and bottom 4 give -30 + 20 - 4 = -14.
        float y = (((int) (fontMetrics.top - 0.5f)) + bounds.height()) - bounds.bottom;
        float xPen = textPaint.measureText(text);
        // Centers the glyph box within the pen advance: an advance of 100 with glyphs 90 wide
        // gives x -5.
        float x = -(xPen - bounds.width()) * 0.5f;

        if (textPosition != null) {
            textPosition.set(x, y);
        }

        // Adds the gap between the advance and the glyph width to the advance, whichever is
        // larger: advance 100 with glyphs 90, or advance 100 with glyphs 110, both give 110.
        textWidth = xPen + Math.abs(bounds.width() - xPen);
        return bounds;

    }

    @Override
    public String getAccessibilityString() {
        // A label given a name, such as the duration in words, speaks the name instead of its text.
        return getName().isEmpty() ? this.getText() : getName();
    }

    public String getText() {
        return layerText.getText();
    }

    public float getTextSize() {
        return layerText.getTextSize();
    }

    public float getTextWidth() {
        return textWidth;
    }

    public void invalidateSize() {
        Log.d(TAG, " invalidateSize () " + this);
        SGVector2f textPosition = new SGVector2f();
        Rect bounds = getAbsolutePosition(textPosition);

        // For a fixed size, centers the glyphs in the layer's height; a height of 40 with glyphs
        // 20 tall adds 10 to the offset.
        if (fixedSize) {
            float parentHeight = layerText.getSize().getY();
            float height = bounds.height();
            float offsetY = (parentHeight - height) * 0.5f;
            float y = textPosition.getY() + offsetY;
            layerText.setPosition(0, y);
        } else {
            // For an automatic size, the widget becomes the glyph box plus the border on each
            // side; bounds of 80 by 20 with border 4 give 88 by 28.
            layerText.setSize(textWidth, bounds.height());
            layerText.setPosition(textPosition.getX() + border, textPosition.getY() + border);
            setSize(bounds.width() + border * 2, bounds.height() + border * 2);
        }

    }

    public void setBorder(float border) {
        this.border = border;
    }

    public void setText(String text) {
        layerText.setText(text);
        int currentLenght = text.length();
        if (currentLenght != textLenght && !fixedSize) {
            textLenght = currentLenght;
            invalidateSize();
        }
    }

    public void setTextColor(int textColor) {
        layerText.setTextColor(textColor);
    }

    public void setTextGravity(int gravity) {
        layerText.setTextGravity(gravity);

    }

    public void setTextSize(float size) {
        layerText.setTextSize(size);
    }

    public void setTextSize(int unit, float size) {
        layerText.setTextSize(unit, size);
    }

    public void setTypeface(SGTypeface typeface) {
        layerText.setTypeface(typeface);
    }

}
