/*
 * Builds the musical-instrument scene from six InstrumentWidgets (maracas, tambourine, xylophone,
 * guitar, triangle and drum) and two corner decorations, then passes them to init with the
 * context's Resources. Each widget is tied to one screen slot through its own IUpdateListener,
 * which calls the matching base-class position method with that slot's x and y dimension
 * resources. The widgets call these listeners from setTexture, so positions are recomputed from
 * the current size after loading and during each tap animation.
 */
package com.sec.kidsplat.media.kidsmusic.entity;

import android.content.Context;

import com.samsung.android.sdk.sgi.ui.SGWidget;
import com.sec.kidsplat.media.kidsmusic.R;
import com.sec.kidsplat.media.kidsmusic.animation.SoundEffect;

public class MusicTheme extends Theme {

    /**
     * These are instance fields, so they are initialized before the constructor body and are
     * non-null when handed to the widgets.
     */
    private InstrumentWidget.IUpdateListener mTopRightUpdateListener = new InstrumentWidget.IUpdateListener() {
        @Override
        public void onInstrumentUpdated() {
            // Runs each time this widget's texture changes; since the widget's size is taken from
            // its first frame, the slot position is recomputed against that size.
            setPositionTopRight(mResources, R.dimen.instruments_topright_x, R.dimen.instruments_topright_y);
        }
    };

    private InstrumentWidget.IUpdateListener mTopLeftUpdateListener = new InstrumentWidget.IUpdateListener() {
        @Override
        public void onInstrumentUpdated() {
            setPositionTopLeft(mResources, R.dimen.instruments_topleft_x, R.dimen.instruments_topleft_y);
        }
    };

    private InstrumentWidget.IUpdateListener mMiddleLeftUpdateListener = new InstrumentWidget.IUpdateListener() {
        @Override
        public void onInstrumentUpdated() {
            setPositionMiddleLeft(mResources, R.dimen.instruments_middleleft_x, R.dimen.instruments_middleleft_y);
        }
    };

    private InstrumentWidget.IUpdateListener mMiddleRightUpdateListener = new InstrumentWidget.IUpdateListener() {
        @Override
        public void onInstrumentUpdated() {
            setPositionMiddleRight(mResources, R.dimen.instruments_middleright_x, R.dimen.instruments_middleright_y);
        }
    };

    private InstrumentWidget.IUpdateListener mBottomLeftUpdateListener = new InstrumentWidget.IUpdateListener() {
        @Override
        public void onInstrumentUpdated() {
            setPositionBottomLeft(mResources, R.dimen.instruments_bottomleft_x, R.dimen.instruments_bottomleft_y);
        }
    };

    private InstrumentWidget.IUpdateListener mBottomRightUpdateListener = new InstrumentWidget.IUpdateListener() {
        @Override
        public void onInstrumentUpdated() {
            setPositionBottomRight(mResources, R.dimen.instruments_bottomright_x, R.dimen.instruments_bottomright_y);
        }
    };


    public MusicTheme(Context context, SGWidget rootWidget) {
        // The file name string such as "maracas" selects both the frame textures and, for the
        // INSTRUMENT theme, the AnimationMusic overlay. COUNT3 means three frames are loaded per
        // instrument.
        instrumentThemeTopRightWidget = new InstrumentWidget(context, InstrumentWidget.Theme.INSTRUMENT, "maracas",
                SoundEffect.getInstance(context).getMaracasId(), R.string.instrument_general_0075, InstrumentWidget.AnimationType.COUNT3,
                mTopRightUpdateListener);
        instrumentThemeTopLeftWidget = new InstrumentWidget(context, InstrumentWidget.Theme.INSTRUMENT, "tambourine",
                SoundEffect.getInstance(context).getTambourineId(), R.string.instrument_general_0076, InstrumentWidget.AnimationType.COUNT3,
                mTopLeftUpdateListener);
        instrumentThemeMiddleLeftWidget = new InstrumentWidget(context, InstrumentWidget.Theme.INSTRUMENT, "xylophone",
                SoundEffect.getInstance(context).getXylophoneId(), R.string.instrument_general_0078, InstrumentWidget.AnimationType.COUNT3,
                mMiddleLeftUpdateListener);
        instrumentThemeMiddleRightWidget = new InstrumentWidget(context, InstrumentWidget.Theme.INSTRUMENT, "guitar",
                SoundEffect.getInstance(context).getGuitarId(), R.string.instrument_general_0074,InstrumentWidget.AnimationType.COUNT3,
                mMiddleRightUpdateListener);
        instrumentThemeBottomLeftWidget = new InstrumentWidget(context, InstrumentWidget.Theme.INSTRUMENT, "triangle",
                SoundEffect.getInstance(context).getTriangleId(), R.string.instrument_general_0077,InstrumentWidget.AnimationType.COUNT3,
                mBottomLeftUpdateListener);
        instrumentThemeBottomRightWidget = new InstrumentWidget(context, InstrumentWidget.Theme.INSTRUMENT, "drum",
                SoundEffect.getInstance(context).getDrumId(), R.string.instrument_general_0073, InstrumentWidget.AnimationType.COUNT3,
                mBottomRightUpdateListener);
        // Unlike MonsterTheme, the left and right corners here receive different numeric ids, and
        // the boolean again separates left from right.
        cornerTopLeft = new CornerWidget(context, InstrumentWidget.Theme.INSTRUMENT.name, "img_music_node_l",true, 2131165304);
        cornerTopRight = new CornerWidget(context, InstrumentWidget.Theme.INSTRUMENT.name, "img_music_node_r", false, 2131165306);
        // init comes after all widgets and corners are assigned, so none of those fields is unset
        // when it runs.
        init(rootWidget, context.getResources());
    }
}
