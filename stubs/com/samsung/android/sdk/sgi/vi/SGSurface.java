// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.vi;

import android.view.View;

import com.samsung.android.sdk.sgi.base.SGVector2f;
import com.samsung.android.sdk.sgi.ui.SGWidget;

import java.util.ArrayList;
import java.util.List;

/** Holds the root widgets under one hidden full-surface widget, which receives every touch. */
public class SGSurface {
    private final SGView mView;
    final SGWidget mRoot = new SGWidget(new SGVector2f()) {
        @Override
        public SGSurface getSurface() {
            return SGSurface.this;
        }
    };
    private final SGLayerCamera mDefaultCamera = new SGLayerCamera();
    private final List<SGLayer> mLayers = new ArrayList<>();
    private final List<SGSurfaceChangesDrawnListener> mDrawnListeners = new ArrayList<>();
    private SGSurfaceSizeChangeListener mSizeListener;
    private boolean mContextPreservation, mFpsIndicator, mPartialUpdate;

    SGSurface(SGView view) {
        mView = view;
    }

    /** Takes the view's size and tells the size-change listener (on the main thread, from onSizeChanged). */
    void resize(int width, int height) {
        mRoot.setSize(width, height);
        SGSurfaceSizeChangeListener listener = mSizeListener;
        if (listener != null) {
            listener.onResize(new SGVector2f(width, height));
        }
    }

    public SGVector2f getSize() {
        return mRoot.getSize();
    }

    public View getView() {
        return mView;
    }

    public void addWidget(SGWidget widget) {
        mRoot.addWidget(widget);
    }

    public void addWidget(SGWidget widget, int index) {
        mRoot.addWidget(widget, index);
    }

    public void addLayer(SGLayer layer) {
        mLayers.add(layer);
    }

    public SGLayerCamera getDefaultCamera() {
        return mDefaultCamera;
    }

    public void setSizeChangeListener(SGSurfaceSizeChangeListener listener) {
        mSizeListener = listener;
    }

    public void addChangesDrawnListener(SGSurfaceChangesDrawnListener listener) {
        mDrawnListeners.add(listener);
    }

    public void setContextPreservationEnabled(boolean enabled) {
        mContextPreservation = enabled;
    }

    public void setFpsIndicatorVisible(boolean visible) {
        mFpsIndicator = visible;
    }

    public void setPartialUpdateEnabled(boolean enabled) {
        mPartialUpdate = enabled;
    }
}
