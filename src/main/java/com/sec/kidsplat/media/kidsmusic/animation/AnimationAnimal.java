/*
 * Builds a burst of twinkle sprites that spread out from a center point. The constructor starts an
 * asynchronous load of ten twinkle textures, and onTexturesLoaded gives each star one of them at
 * random. initValues fills the base class's per-star start, end, scale, delay and duration arrays.
 * The first fourteen stars form a ring that appears in two alternating waves, and any further
 * stars come out in a third, later wave; every star grows from zero scale.
 */
package com.sec.kidsplat.media.kidsmusic.animation;

import android.content.Context;

import com.samsung.android.sdk.sgi.base.SGVector2f;
import com.samsung.android.sdk.sgi.render.SGBitmapTexture2DProperty;
import com.sec.kidsplat.media.kidsmusic.util.Utils;
import com.sec.kidsplat.media.kidsmusic.util.sgi.ResourceProvider;
import com.sec.kidsplat.media.kidsmusic.util.sgi.ResourceProvider.ITextureLoadedListener;

import java.util.Random;

public class AnimationAnimal extends BaseAnimation implements ITextureLoadedListener {

    /**
     * These ten paths load together. onTexturesLoaded picks among however many textures arrive, so
     * entries can change without touching its loop.
     */
    private static final String textureNames[] = new String[] {"animal/twinkle_blue_behind", "animal/twinkle_blue_infront", 
                                                                "animal/twinkle_blue_merge", "animal/twinkle_pink_behind",
                                                                "animal/twinkle_pink_infront", "animal/twinkle_pink_merge",
                                                                "animal/twinkle_white", "animal/twinkle_yellow_behind",
                                                                "animal/twinkle_yellow_infront", "animal/twinkle_yellow_merge"};
    
    /**
     * Odd-indexed stars of the first group wait this long, and the second group waits twice as
     * long (360).
     */
    private static final int ANIMATION_DELAY = 180;
    private static final int ANIMATION_DURATION = 400;    
    private static final int ELEMENTS_IN_CIRCLE = 7;
    /**
     * Both loops push stars 1.3 times this radius (234) from the center, and only the first loop
     * also multiplies by the image scale.
     */
    private static final float radius = 180f;   
    
    
    public AnimationAnimal(Context context) {
        // 21 goes to the base constructor; if mStarCount is 14 or less, the second loop in
        // initValues does nothing.
        super(21);
        // Textures are applied later, in onTexturesLoaded, not here.
        ResourceProvider.loadTexturesAsync(context, textureNames, this);        
    }
    
    @Override
    protected void initValues() {
        // The angle π·i/7 for i from 0 to 13 steps by π/7, giving fourteen evenly spaced points
        // around the full circle; for example, i=7 gives angle π, an offset of (−234·scale, 0).
        for (int i = 0; i < ELEMENTS_IN_CIRCLE * 2; i++) {
            float x = ((float)Math.cos(Math.PI * i / ELEMENTS_IN_CIRCLE) * radius) * Utils.getImageScale(); 
            float y = ((float)Math.sin(Math.PI * i / ELEMENTS_IN_CIRCLE) * radius) * Utils.getImageScale();    
            starStartTranslate[i] = centerPoint;
            starEndTranslate[i] = new SGVector2f(centerPoint.getX() + x * 1.3f, centerPoint.getY() + y * 1.3f);            
            // Even stars wait 0 and odd stars 180, so the ring appears in two interleaved waves;
            // the duration is stored as delay plus 400, e.g. 580 for star 1.
            starAnimationDelay[i] = (i % 2) * ANIMATION_DELAY;
            starAnimationDuration[i] = starAnimationDelay[i] + ANIMATION_DURATION;
            
        }
        
        // The angle 2π·i/7 repeats every seven indices, so these stars land on points 2π/7 apart;
        // i=14 gives 4π, an offset straight along +x. These offsets are not multiplied by the
        // image scale.
        for (int i = ELEMENTS_IN_CIRCLE * 2; i < mStarCount; i ++) {
            float x = ((float)Math.cos(Math.PI * 2 * i / ELEMENTS_IN_CIRCLE) * radius); 
            float y = ((float)Math.sin(Math.PI * 2 * i / ELEMENTS_IN_CIRCLE) * radius);    
            starStartTranslate[i] = centerPoint;
            starEndTranslate[i] = new SGVector2f(centerPoint.getX() + x * 1.3f, centerPoint.getY() + y * 1.3f);            
            // Every star in this group waits 360 and has a stored duration of 760.
            starAnimationDelay[i] = 2 * ANIMATION_DELAY;
            starAnimationDuration[i] = starAnimationDelay[i] + ANIMATION_DURATION;
        }
        
        for (int i = 0; i < mStarCount; i ++) {
            // Each star gets its own vector and grows from ZERO to 1.2.
            starScaleTo[i] = new SGVector2f(1.2f, 1.2f);
            starScaleFrom[i] = ZERO;
        }        
                
    }
    
    
    @Override
    public void onTexturesLoaded(SGBitmapTexture2DProperty[] textures) {
        // A null or empty result leaves the stars as they are.
        if (textures == null || textures.length <= 0) {
            return;
        }
        // Each star independently draws a random texture, so colors can repeat and differ between
        // instances.
        Random random = new Random();
        for (int i = 0; i < mStarCount; i++) {   
            int index = random.nextInt(textures.length);
            mStars[i].setTexture(textures[index]);    
            // Sprite size is the chosen texture's width and height times the global image scale.
            mStars[i].setSize(textures[index].getWidth() * Utils.getImageScale(), 
                              textures[index].getHeight() * Utils.getImageScale());
            mStars[i].setPreMultipliedRGBAEnabled(false);
        }        
    }

    @Override
    protected void setCenterPoint(float x, float y) {
        // Animal stars use the given point as is, with no per-character offset.
        centerPoint = new SGVector2f(x, y);
    }

}
