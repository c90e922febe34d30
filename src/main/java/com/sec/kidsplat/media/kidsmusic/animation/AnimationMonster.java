/*
 * Plays a bubble burst: bubble sprites grow from zero scale at a per-character center and fly out
 * to points spread evenly on a circle, in shuffled order. The constructor starts an asynchronous
 * texture load, and its callback hands out the five bubble colors in rotation. initValues fills
 * the base class's per-star arrays with positions, scales and staggered delays, then sets the
 * initialized flag. setCenterPoint shifts the center by a fixed offset chosen by characterName.
 */
package com.sec.kidsplat.media.kidsmusic.animation;

import android.content.Context;

import com.samsung.android.sdk.sgi.base.SGVector2f;
import com.samsung.android.sdk.sgi.render.SGBitmapTexture2DProperty;
import com.sec.kidsplat.media.kidsmusic.util.Utils;
import com.sec.kidsplat.media.kidsmusic.util.sgi.ResourceProvider;
import com.sec.kidsplat.media.kidsmusic.util.sgi.ResourceProvider.ITextureLoadedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnimationMonster extends BaseAnimation implements ITextureLoadedListener {

    /**
     * If there are more stars than textures, onTexturesLoaded reuses these by index modulo the
     * loaded count.
     */
    private static final String textureNames[] = new String[] {"monster/pink_bubble", "monster/green_bubble", 
                                                                "monster/purple_bubble", "monster/skyblue_bubble",
                                                                "monster/yellow_bubble"};

    
    /**
     * This is the step between successive bubble launches; every third bubble uses 0.6 of its
     * nominal wait.
     */
    private static final int ANIMATION_DELAY = 80;
    private static final int ANIMATION_DURATION = 600;
    /**
     * Ring radius before image scaling.
     */
    private static final float radius = 200f;       
    
    
    public AnimationMonster(Context context, String characterName) {
        super(8, characterName);
        ResourceProvider.loadTexturesAsync(context, textureNames, this);        
    }
    
    @Override
    protected void initValues() {
        List<SGVector2f> startPositions = new ArrayList<SGVector2f>();         
        for(int i = 0; i < mStarCount; i++) {            
            // Equal angular steps of 2π/mStarCount; with 8 stars that is 45°, each point at radius
            // 200·scale.
            double angle = Math.PI * 2 * i / mStarCount;           
            float x = (float) Math.cos(angle) * radius * Utils.getImageScale();
            float y = (float) Math.sin(angle) * radius * Utils.getImageScale();
            startPositions.add(new SGVector2f(x + centerPoint.getX(), y + centerPoint.getY()));
        }

        // Shuffling decouples position from launch order, which grows with i. Consecutive bubbles
        // therefore fly to random rather than neighbouring points, and the mapping changes each
        // time initValues runs.
        Collections.shuffle(startPositions);
        
        for (int i = 0; i < mStarCount; i++) {
            starStartTranslate[i] = centerPoint;
            starEndTranslate[i] = startPositions.get(i);
        }
        
        // This one vector object is shared by all stars as their scale target.
        SGVector2f scale = new SGVector2f(0.8f, 0.8f);
        for (int i = 0; i < mStarCount; i++) {
            starScaleFrom[i] = ZERO;
            starScaleTo[i] = scale;
            // With 8 stars, indices 3 and 6 take 0.6 of the standard wait. Star 3 waits 144
            // instead of 240, so it starts before star 2 (160); star 6 waits 288, before star 4
            // (320).
            if (i % 3 == 0 && i > 0) {
                starAnimationDelay[i] = (int)(i * ANIMATION_DELAY * 0.6f); // speed up
            } else {
                starAnimationDelay[i] = i * ANIMATION_DELAY; // standard
            }            
            // Duration is stored as delay plus 600, so with 8 stars the last one (star 7) ends at
            // 560 + 600 = 1160.
            starAnimationDuration[i] = starAnimationDelay[i] + ANIMATION_DURATION;
        }         
        
        // This is set only after every per-star array has been filled.
        mAnimationValuesInited = true;
    }
    
    
    @Override
    public void onTexturesLoaded(SGBitmapTexture2DProperty[] textures) {
        if (textures == null || textures.length <= 0) {
            return;
        }
        for (int i = 0; i < mStarCount; i++) { 
            // Colors go in rotation; with five textures, star 5 gets texture 0 again.
            int index = i % textures.length;
            mStars[i].setTexture(textures[index]);    
            mStars[i].setSize(textures[index].getWidth() * Utils.getImageScale(), 
                              textures[index].getHeight() * Utils.getImageScale());
            mStars[i].setPreMultipliedRGBAEnabled(false);
        }        
    }

    @Override
    protected void setCenterPoint(float x, float y) {
        // Offsets are unscaled and subtracted from the given point; a name outside the six listed
        // uses the point unchanged.
        switch(characterName) {
            case "green":
                centerPoint = new SGVector2f(x - 80f, y  - 60f);
                break;                
            case "pink":
                centerPoint = new SGVector2f(x - 80, y - 40);
                break;
            case "violet":
                centerPoint = new SGVector2f(x  - 30, y - 70); 
                break;
            case "red":
                centerPoint = new SGVector2f(x- 75, y - 65); 
                break;                
            case "yellow":
                centerPoint = new SGVector2f(x - 60, y  - 60);
                break;
            case "orange":
                centerPoint = new SGVector2f(x - 90, y - 90); 
                break;
            default:
                centerPoint = new SGVector2f(x, y);
                break;
        }
    }    
}
