/*
 * Builds the monster scene from six InstrumentWidgets, each with a colour-named frame set, a sound
 * effect id and an accessibility string, plus two corner decorations. Each instrument gets its own
 * update listener that places it in one slot using a pair of dimension resources. InstrumentWidget
 * calls that listener whenever its texture changes, so the slot is reapplied after loading and on
 * every frame of a tap.
 */
package com.sec.kidsplat.media.kidsmusic.entity;

import android.content.Context;

import com.samsung.android.sdk.sgi.ui.SGWidget;
import com.sec.kidsplat.media.kidsmusic.R;
import com.sec.kidsplat.media.kidsmusic.animation.SoundEffect;

public class MonsterTheme extends Theme {

    /**
     * Field initializers run before the constructor body, so all six listeners exist by the time
     * they are passed to the widgets below.
     */
    private InstrumentWidget.IUpdateListener mTopRightUpdateListener = new InstrumentWidget.IUpdateListener() {
        @Override
        public void onInstrumentUpdated() {
            // Fires from InstrumentWidget.setTexture, so mResources is read when a texture is set,
            // not when this listener is created.
            setPositionTopRight(mResources, R.dimen.monsters_topright_x, R.dimen.monsters_topright_y);
        }
    };

    private InstrumentWidget.IUpdateListener mTopLeftUpdateListener = new InstrumentWidget.IUpdateListener() {
        @Override
        public void onInstrumentUpdated() {
            setPositionTopLeft(mResources, R.dimen.monsters_topleft_x, R.dimen.monsters_topleft_y);
        }
    };

    private InstrumentWidget.IUpdateListener mMiddleLeftUpdateListener = new InstrumentWidget.IUpdateListener() {
        @Override
        public void onInstrumentUpdated() {
            setPositionMiddleLeft(mResources, R.dimen.monsters_middleleft_x, R.dimen.monsters_middleleft_y);
        }
    };

    private InstrumentWidget.IUpdateListener mMiddleRightUpdateListener = new InstrumentWidget.IUpdateListener() {
        @Override
        public void onInstrumentUpdated() {
            setPositionMiddleRight(mResources, R.dimen.monsters_middleright_x, R.dimen.monsters_middleright_y);
        }
    };

    private InstrumentWidget.IUpdateListener mBottomLeftUpdateListener = new InstrumentWidget.IUpdateListener() {
        @Override
        public void onInstrumentUpdated() {
            setPositionBottomLeft(mResources, R.dimen.monsters_bottomleft_x, R.dimen.monsters_bottomleft_y);
        }
    };

    private InstrumentWidget.IUpdateListener mBottomRightUpdateListener = new InstrumentWidget.IUpdateListener() {
        @Override
        public void onInstrumentUpdated() {
            setPositionBottomRight(mResources, R.dimen.monsters_bottomright_x, R.dimen.monsters_bottomright_y);
        }
    };

    public MonsterTheme(Context context, SGWidget rootWidget) {
        // All six widgets use COUNT3, so each tap cycles frames 1, 2, 1, 0 of a three-frame set.
        // SoundEffect.getInstance(context) is called again for each widget to fetch its effect id.
        instrumentThemeTopRightWidget = new InstrumentWidget(context, InstrumentWidget.Theme.MONSTER, "pink", SoundEffect.getInstance(context).getFartSoundEffectId(),
            R.string.instrument_general_0251,InstrumentWidget.AnimationType.COUNT3, mTopRightUpdateListener);
    	instrumentThemeTopLeftWidget = new InstrumentWidget(context, InstrumentWidget.Theme.MONSTER, "green", SoundEffect.getInstance(context).getGargleSoundEffectId(),
            R.string.instrument_general_0252, InstrumentWidget.AnimationType.COUNT3, mTopLeftUpdateListener);
    	instrumentThemeMiddleLeftWidget = new InstrumentWidget(context, InstrumentWidget.Theme.MONSTER, "orange", SoundEffect.getInstance(context).getBurpSoundEffectId(),
            R.string.instrument_general_0250, InstrumentWidget.AnimationType.COUNT3, mMiddleLeftUpdateListener);
    	instrumentThemeMiddleRightWidget = new InstrumentWidget(context,InstrumentWidget.Theme.MONSTER, "violet", SoundEffect.getInstance(context).getNoseBlowingSoundEffectId(),
            R.string.instrument_general_0255, InstrumentWidget.AnimationType.COUNT3, mMiddleRightUpdateListener);
    	instrumentThemeBottomLeftWidget = new InstrumentWidget(context, InstrumentWidget.Theme.MONSTER, "yellow", SoundEffect.getInstance(context).getClapSoundEffectId(),
            R.string.instrument_general_0249, InstrumentWidget.AnimationType.COUNT3, mBottomLeftUpdateListener);
    	instrumentThemeBottomRightWidget = new InstrumentWidget(context, InstrumentWidget.Theme.MONSTER, "red", SoundEffect.getInstance(context).getKissSoundEffectId(),
            R.string.instrument_general_0254, InstrumentWidget.AnimationType.COUNT3, mBottomRightUpdateListener);
    	// The boolean is true for the left corner and false for the right, while both corners
    	// receive the same numeric id.
    	cornerTopLeft = new CornerWidget(context, InstrumentWidget.Theme.MONSTER.name,"img_planet_l",true, 2131165258);
    	cornerTopRight = new CornerWidget(context, InstrumentWidget.Theme.MONSTER.name,"img_planet_r",false, 2131165258);
    	// Called last, so every instrument and corner field is already assigned when init runs.
    	init(rootWidget, context.getResources());
    }
}
