// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.ui;

import com.samsung.android.sdk.sgi.vi.SGLayer;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** A view on the widget's own layer list; a layer added here leaves its former parent or widget. */
public class SGWidgetDecorator {
    private static final Map<SGLayer, SGWidget> OWNERS = new WeakHashMap<>();
    private final SGWidget mWidget;
    private final List<SGLayer> mLayers;

    public SGWidgetDecorator(SGWidget widget) {
        mWidget = widget;
        mLayers = widget.mLayers;
    }

    public void addLayer(SGLayer layer) {
        addLayer(layer, Integer.MAX_VALUE);
    }

    public void addLayer(SGLayer layer, int index) {
        if (layer.getParent() != null) {
            layer.getParent().removeLayer(layer);
        }
        SGWidget owner = OWNERS.get(layer);
        if (owner != null) {
            owner.mLayers.remove(layer);
        }
        mLayers.add(Math.min(index, mLayers.size()), layer);
        OWNERS.put(layer, mWidget);
    }

    public void bringLayerToFront(int index) {
        mLayers.add(mLayers.remove(index));
    }

    public SGLayer getLayer(int index) {
        return mLayers.get(index);
    }

    public int getLayersCount() {
        return mLayers.size();
    }
}
