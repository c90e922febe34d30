/*
 * Wraps a single image layer in an accessibility-aware widget, so the widget and its background
 * always share one size. The colour, bitmap, shader and texture setters pass straight to that
 * layer.
 */
package com.sec.kidsplat.media.kidsmusic.accessiibility;

import android.graphics.Bitmap;

import com.samsung.android.sdk.sgi.base.SGVector2f;
import com.samsung.android.sdk.sgi.render.SGBitmapTexture2DProperty;
import com.samsung.android.sdk.sgi.render.SGProperty;
import com.samsung.android.sdk.sgi.render.SGShaderProgramProperty;
import com.samsung.android.sdk.sgi.ui.SGWidgetDecorator;
import com.samsung.android.sdk.sgi.vi.SGLayerImage;

public class AccessibilityImageView extends BaseAccessibilityView {
    private SGLayerImage background;
    /**
     * Read only when setTexture runs, so changing it has no effect on a texture that is already
     * set.
     */
    private boolean mPreMultipliedEnabled = false;

    public AccessibilityImageView(float width, float height, int color) {
        super(new SGVector2f(width, height));
        // Starts with a solid colour, and the decorator below attaches this layer as the widget's
        // content.
        background = new SGLayerImage(width, height, color);
        SGWidgetDecorator widgetDecorator = new SGWidgetDecorator(this);
        widgetDecorator.addLayer(background);
    }

    public AccessibilityImageView(float width, float height, Bitmap bitmap) {
        super(new SGVector2f(width, height));
        // Same as the colour constructor but starts with a bitmap image.
        background = new SGLayerImage(width, height, bitmap);
        SGWidgetDecorator widgetDecorator = new SGWidgetDecorator(this);
        widgetDecorator.addLayer(background);
    }

    public int getColor() {
        return background.getColor();
    }

    public void setBitmap(Bitmap bitmap) {
        background.setBitmap(bitmap);
    }

    public void setColor(int color) {
        background.setColor(color);
    }

    /**
     * Call this before setTexture, because the flag is applied to the layer only there.
     */
    public void setPreMultipliedEnabled(boolean enable) {
        mPreMultipliedEnabled = enable;
    }

    public void setProgramProperty(SGShaderProgramProperty programProperty) {
        background.setProgramProperty(programProperty);
    }

    public void setProperty(String texParamName, SGBitmapTexture2DProperty texProperty) {
        background.setProperty(texParamName, texProperty);
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        background.setSize(width, height);
    }

    @Override
    public void setSize(SGVector2f size) {
        super.setSize(size);
        background.setSize(size);
    }

    public void setTexture(SGProperty textureProperty) {
        // Applies the pre-multiplied alpha flag together with each new texture.
        background.setTexture(textureProperty);
        background.setPreMultipliedRGBAEnabled(mPreMultipliedEnabled);
    }
}
