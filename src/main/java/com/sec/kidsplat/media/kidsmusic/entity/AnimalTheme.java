/*
 * Builds the animal theme from six InstrumentWidgets, one per screen slot, each with a SoundEffect
 * id, a string resource, animation type COUNT3 and an update listener. It also adds a top-right
 * CornerWidget, then hands everything to the inherited init with the parent widget and its
 * resources. Each listener re-positions its widget from theme dimensions whenever the widget
 * reports an update. The two middle slots override the inherited placement so they mirror each
 * other around the parent's horizontal center.
 */
package com.sec.kidsplat.media.kidsmusic.entity;

import android.content.Context;
import android.content.res.Resources;

import com.samsung.android.sdk.sgi.ui.SGWidget;
import com.sec.kidsplat.media.kidsmusic.R;
import com.sec.kidsplat.media.kidsmusic.animation.SoundEffect;
import com.sec.kidsplat.media.kidsmusic.util.Utils;

public class AnimalTheme extends Theme {

    /**
     * Field initializers run before the constructor body, so these listeners already exist when
     * the widgets are built; each reads the inherited mResources at the moment it fires.
     */
    private InstrumentWidget.IUpdateListener mTopRightUpdateListener = new InstrumentWidget
	    .IUpdateListener() {
	
		@Override
		public void onInstrumentUpdated() {
		    setPositionTopRight(mResources, R.dimen.animal_duck_x, R.dimen.animal_duck_y);
		}
	};

    private InstrumentWidget.IUpdateListener mTopLeftUpdateListener = new InstrumentWidget
	    .IUpdateListener() {
	
		@Override
		public void onInstrumentUpdated() {
		    setPositionTopLeft(mResources, R.dimen.animal_sheep_x, R.dimen.animal_sheep_y);
		}
	};

    private InstrumentWidget.IUpdateListener mMiddleLeftUpdateListener = new InstrumentWidget
	    .IUpdateListener() {
	
		@Override
		public void onInstrumentUpdated() {
		    setPositionMiddleLeft(mResources, R.dimen.animal_cat_x, R.dimen.animal_cat_y);
		}
	};

    private InstrumentWidget.IUpdateListener mMiddleRightUpdateListener = new InstrumentWidget
	    .IUpdateListener() {
	
		@Override
		public void onInstrumentUpdated() {
		    setPositionMiddleRight(mResources, R.dimen.animal_horse_x, R.dimen.animal_horse_y);
		}
	};

    private InstrumentWidget.IUpdateListener mBottomLeftUpdateListener = new InstrumentWidget
	    .IUpdateListener() {
	
		@Override
		public void onInstrumentUpdated() {
		    setPositionBottomLeft(mResources, R.dimen.animal_dog_x, R.dimen.animal_dog_y);
		}
	};

    private InstrumentWidget.IUpdateListener mBottomRightUpdateListener = new InstrumentWidget
	    .IUpdateListener() {
	
		@Override
		public void onInstrumentUpdated() {
		    setPositionBottomRight(mResources, R.dimen.animal_pig_x, R.dimen.animal_pig_y);
		}
	};

	public AnimalTheme(Context context, SGWidget parent) {
	    instrumentThemeTopRightWidget = new InstrumentWidget(context, InstrumentWidget
		    .Theme.ANIMAL, "duck", SoundEffect.getInstance(context)
		    .getDuckSoundEffectId(), R.string.sound_effect_duck,
		    InstrumentWidget.AnimationType.COUNT3, 
                    mTopRightUpdateListener);
	    instrumentThemeTopLeftWidget = new InstrumentWidget(context, InstrumentWidget.Theme
		    .ANIMAL, "sheep", SoundEffect.getInstance(context)
		    .getSheepSoundEffectId(), R.string.sound_effect_sheep,
		    InstrumentWidget.AnimationType.COUNT3,
                    mTopLeftUpdateListener);
	    instrumentThemeMiddleLeftWidget = new InstrumentWidget(context, InstrumentWidget.Theme
		    .ANIMAL, "cat", SoundEffect.getInstance(context).getCatSoundEffectId(),
		    R.string.sound_effect_cat, 
                    InstrumentWidget.AnimationType.COUNT3,
                        mMiddleLeftUpdateListener);
	    instrumentThemeMiddleRightWidget = new InstrumentWidget(context, InstrumentWidget.Theme
		    .ANIMAL, "horse", SoundEffect.getInstance(context).getHorseSoundEffectId(),
		    R.string.sound_effect_horse, InstrumentWidget.AnimationType.COUNT3,
                    mMiddleRightUpdateListener);
	    instrumentThemeBottomLeftWidget = new InstrumentWidget(context, InstrumentWidget.Theme
		    .ANIMAL, "dog", SoundEffect.getInstance(context).getDogSoundEffectId(),
		    R.string.sound_effect_dog, InstrumentWidget.AnimationType.COUNT3,
                    mBottomLeftUpdateListener);
	    instrumentThemeBottomRightWidget = new InstrumentWidget(context, InstrumentWidget.Theme
		    .ANIMAL, "pig", SoundEffect.getInstance(context).getPigSoundEffectId(),
		    R.string.sound_effect_pig, InstrumentWidget.AnimationType.COUNT3,
                    mBottomRightUpdateListener);
	    
	    // false puts the garland on the right, with its top margin taken from corner_garland_r_y.
	    cornerTopRight = new CornerWidget(context, InstrumentWidget.Theme.ANIMAL.name,
		    "img_garland_r", false, R.dimen.corner_garland_r_y);

	    // init runs last, so it receives every widget already assigned.
	    init(parent, context.getResources());
	}

	@Override
	protected void setPositionMiddleLeft(Resources res, int x, int y) {
		if (instrumentThemeMiddleLeftWidget != null) {
			float posX = halfParentWidth - instrumentThemeMiddleLeftWidget.getSize().getX() - Utils
                    .getDimension(res, x);
			float posY = Utils.getDimension(res, y);
			instrumentThemeMiddleLeftWidget.setPosition(posX, posY);
		}
	}

	@Override
	protected void setPositionMiddleRight(Resources res, int x, int y) {
		if (instrumentThemeMiddleRightWidget != null) {
			float posX = halfParentWidth + Utils.getDimension(res, x);
			float posY = Utils.getDimension(res, y);
			instrumentThemeMiddleRightWidget.setPosition(posX, posY);
		}
	}

}
