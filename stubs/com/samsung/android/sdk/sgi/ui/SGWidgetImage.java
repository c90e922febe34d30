// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.ui;

import com.samsung.android.sdk.sgi.base.SGVector2f;
import com.samsung.android.sdk.sgi.render.SGProperty;
import com.samsung.android.sdk.sgi.vi.SGLayerImage;

/** A widget showing one image layer. */
public class SGWidgetImage extends SGWidget {
    private final SGLayerImage mImage;

    public SGWidgetImage(float width, float height, int color) {
        super(new SGVector2f(width, height));
        mImage = new SGLayerImage(width, height, color);
        new SGWidgetDecorator(this).addLayer(mImage);
    }

    public void setTexture(SGProperty texture) {
        mImage.setTexture(texture);
    }
}
