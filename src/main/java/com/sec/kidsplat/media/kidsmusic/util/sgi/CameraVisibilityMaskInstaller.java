package com.sec.kidsplat.media.kidsmusic.util.sgi;

import com.samsung.android.sdk.sgi.ui.SGWidget;
import com.samsung.android.sdk.sgi.ui.SGWidgetDecorator;
import com.samsung.android.sdk.sgi.vi.SGLayer;

/**
 * Applies one mask to a whole tree: nested widgets, each widget's layers, and their sublayers.
 */
public final class CameraVisibilityMaskInstaller {

    // Recursively set visibility mask for all layers and
    // nested layers of the specified WIDGET.
    public static void install(SGWidget widget, long mask) {
        //Install mask to widget
        widget.setVisibilityMask(mask);

        //nested widgets
        for(int i = 0 ; i < widget.getWidgetsCount(); i++) {
            SGWidget nested = widget.getWidget(i);
            install(nested, mask);
        }

        // Layers are reached through a decorator and handed to the layer overload, which descends
        // into their sublayers.
        SGWidgetDecorator decorator = new SGWidgetDecorator(widget);
        for(int i = 0; i < decorator.getLayersCount(); i++){
            SGLayer layer = decorator.getLayer(i);
            install(layer, mask);
        }
    }

    // Recursively set specified VISIBILITY MASK for all layers
    // and nested layers of the specified LAYER.
    public static void install(SGLayer layer, long mask) {
        // Neither overload checks for null, so a null widget or layer fails at its first use.
        layer.setVisibilityMask(mask);

        //Own layers
        for(int i = 0; i < layer.getLayersCount(); i++){
            SGLayer sublayer = layer.getLayer(i);
            install(sublayer, mask);
        }
    }
}
