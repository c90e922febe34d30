/*
 * Image widget for a theme corner decoration. It starts as a 1×1 white image and loads the asset
 * "<themeName>/<assetFileName>" asynchronously. Once the texture arrives, it sets that texture,
 * scales it and pins it to the parent's left or right edge at a fixed top margin. Appearing grows
 * it from 0.4 to full scale, and hiding shrinks it to zero and then marks it GONE; both pivot on
 * the top corner of its own side.
 */
package com.sec.kidsplat.media.kidsmusic.entity;

import android.content.Context;
import android.graphics.Color;

import com.samsung.android.sdk.sgi.animation.SGAnimationListener;
import com.samsung.android.sdk.sgi.animation.SGAnimationTransaction;
import com.samsung.android.sdk.sgi.animation.SGVisualValueProvider;
import com.samsung.android.sdk.sgi.render.SGBitmapTexture2DProperty;
import com.samsung.android.sdk.sgi.ui.SGWidgetImage;
import com.samsung.android.sdk.sgi.ui.SGWidgetVisibility;
import com.sec.kidsplat.media.kidsmusic.util.Utils;
import com.sec.kidsplat.media.kidsmusic.util.sgi.ResourceProvider;

import java.io.File;

public class CornerWidget extends SGWidgetImage implements IThemeAnimations,
		ResourceProvider.ITextureLoadedListener {

	private final int mMarginTop;
	/**
	 * A boxed flag; passing null would throw on unboxing in the pivot and position expressions.
	 */
	private Boolean mOrientationLeft;

	public CornerWidget(Context context, String themeName, String assetFileName,
            Boolean orientationLeft, int marginTop) {
        super(1.0f, 1.0f, Color.WHITE);
        
        mOrientationLeft = orientationLeft;
        // Converted once from a dimension resource id to the value that updateSize uses as the y
        // position.
        mMarginTop = Utils.getDimension(context.getResources(), marginTop);
		
        String filePath = themeName + File.separator + assetFileName;
		ResourceProvider.loadTexturesAsync(context, new String[] { filePath }, this);
	}
    
	private void playAppearingAnimation() {
        // Pivot x is 0 for a left corner and 1 for a right one, so scaling keeps the outer top
        // corner fixed.
        setScalePivot(mOrientationLeft ? 0.0f : 1.0f, 0.0f);
        setScale(0.4f, 0.4f);
        setVisibility(SGWidgetVisibility.VISIBLE);
        
	    SGAnimationTransaction transaction = new SGAnimationTransaction();
        transaction.setDuration(IThemeAnimations.APPEARING_ANIMATION_DURATION);
		transaction.begin();
		transaction.setAnimationListener(new SGAnimationListener() {
				
			@Override
			public void onStarted(int id, SGVisualValueProvider valueProvider) {
			    setVisibility(SGWidgetVisibility.VISIBLE);
			}

			@Override
			public void onRepeated(int id, SGVisualValueProvider valueProvider) {
			}

			@Override
			public void onFinished(int id, SGVisualValueProvider valueProvider) {
			}

			@Override
			public void onCancelled(int id, SGVisualValueProvider valueProvider) {
			}

			@Override
			public void onDiscarded(int id) {
			}
		});
 		// Set inside the transaction, this is the animated target; the 0.4 set before begin is the
 		// start value.
 		setScale(1.0f, 1.0f);
		transaction.end();
	}
    
	private void playHidingAnimation() {
        setScalePivot(mOrientationLeft ? 0.0f : 1.0f, 0.0f);
        setScale(1.0f, 1.0f);
        setVisibility(SGWidgetVisibility.VISIBLE);
        
	    SGAnimationTransaction transaction = new SGAnimationTransaction();
        transaction.setDuration(IThemeAnimations.HIDING_ANIMATION_DURATION);
		transaction.begin();
		transaction.setAnimationListener(new SGAnimationListener() {
				
			@Override
			public void onStarted(int id, SGVisualValueProvider valueProvider) {
			}

			@Override
			public void onRepeated(int id, SGVisualValueProvider valueProvider) {
			}

			@Override
			public void onFinished(int id, SGVisualValueProvider valueProvider) {
                // Hidden in every ending case (finished, cancelled or discarded), so an
                // interrupted hide never leaves it visible.
                setVisibility(SGWidgetVisibility.GONE);
			}

			@Override
			public void onCancelled(int id, SGVisualValueProvider valueProvider) {
                setVisibility(SGWidgetVisibility.GONE);
			}

			@Override
			public void onDiscarded(int id) {
                setVisibility(SGWidgetVisibility.GONE);
			}
		});
 		// The target is zero scale, reached from the 1.0 set before begin.
 		setScale(0.0f, 0.0f);
		transaction.end();
	}
    
    /**
     * Updates the corner's size and position.
     */
    private void updateSize(SGBitmapTexture2DProperty texture) {
        float scale = Utils.getImageScale();
        setSize(texture.getWidth() * scale, texture.getHeight() * scale);
        
        float parentWidth = getParent().getSize().getX();
        float posX = mOrientationLeft ? 0.0f : parentWidth - getSize().getX();
        setPosition(posX, mMarginTop);
    }

	@Override
	public void onTexturesLoaded(SGBitmapTexture2DProperty[] textures) {
	    // Null or empty results are ignored, leaving the 1×1 placeholder in place.
	    if (textures != null && textures.length > 0) {
    		setTexture(textures[0]);
    		updateSize(textures[0]);
	    }
	}

	@Override
	public void playAnimation() {

	}
    
    @Override
    public void startAppearingAnimation() {
        playAppearingAnimation();
    }
    
    @Override
    public void startHidingAnimation(final IThemeAnimationListener listener) {
	    playHidingAnimation();
	}
    
}
