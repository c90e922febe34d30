/*
 * Walks a layer tree depth-first, starting layer included, and sets the named property on every
 * SGLayerImage it finds; other layer types are not changed, but their children are still visited.
 */
package com.sec.kidsplat.media.kidsmusic.util.sgi;

import com.samsung.android.sdk.sgi.render.SGProperty;
import com.samsung.android.sdk.sgi.vi.SGLayer;
import com.samsung.android.sdk.sgi.vi.SGLayerImage;

public final class CustomPropertyInstaller {

    public static void install(SGLayer layer, String displayName, SGProperty property)
    {
        if(layer == null)
            return;

        //Install object property for image layer
        if(layer instanceof SGLayerImage)
            layer.setProperty(displayName, property);

        //Own layers
        for(int i = 0; i < layer.getLayersCount(); i++){
            SGLayer sublayer = layer.getLayer(i);
            install(sublayer, displayName, property);
        }
    }

}
