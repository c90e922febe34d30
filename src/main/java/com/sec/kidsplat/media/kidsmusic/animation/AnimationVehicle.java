/*
 * Plays a vehicle effect whose style is fixed by the static animationType: either smoke puffs
 * placed around the vehicle or lines that travel between two table-defined points. The constructor
 * maps characterName to a row of the AnimationVehicleConstants tables. For smoke, it also starts
 * an asynchronous texture load whose callback sets texture, size, scale and rotation for the
 * textured puffs. initValues fills the base class's per-star arrays through initSmoke or
 * initLines, and playStarAnimation adds a fade-in for smoke.
 */
package com.sec.kidsplat.media.kidsmusic.animation;

import android.content.Context;

import com.samsung.android.sdk.sgi.animation.SGAnimationTransaction;
import com.samsung.android.sdk.sgi.base.SGVector2f;
import com.samsung.android.sdk.sgi.render.SGBitmapTexture2DProperty;
import com.sec.kidsplat.media.kidsmusic.util.Utils;
import com.sec.kidsplat.media.kidsmusic.util.sgi.ResourceProvider;
import com.sec.kidsplat.media.kidsmusic.util.sgi.ResourceProvider.ITextureLoadedListener;

public class AnimationVehicle extends BaseAnimation implements ITextureLoadedListener {
    
    /**
     * In lines mode, star i waits i times this value.
     */
    private static final int ANIMATION_DELAY = 70;
    /**
     * Base length of the line animation, reduced by 5% per star index.
     */
    private static final int ANIMATION_DURATION = 340;
    
    /**
     * This is static final, so every instance uses the same mode and star count.
     */
    private static final AnimationType animationType = AnimationType.SMOKE;
    /**
     * Smoke stars all start at once and last this long.
     */
    private static final int SMOKE_ANIMATION_DURATION = 200;
    /**
     * Length of the smoke fade-in when the delay is 0.
     */
    private static final int TRANSPARENT_ANIMATION_DURATION = 40;
    /**
     * Row into the per-vehicle tables; it stays 0, the plane row, for a name that
     * initCharacterType does not list.
     */
    private int mVehicleIndex = 0;
    
    
    public AnimationVehicle(Context context, String characterName) {
        // The star count comes from the chosen type: 6 for SMOKE, 15 for LINES.
        super(animationType.count, characterName);
        // Must run before loading, since mVehicleIndex picks the smoke texture set.
        initCharacterType();
        if (animationType == AnimationType.SMOKE) {
            ResourceProvider.loadTexturesAsync(context, AnimationVehicleConstants.smokeTextureNames[mVehicleIndex], this);
        }        
    }
    
    /**
     * Returns the slope angle in radians, within −π/2..π/2, using atan. A vertical line gives ±π/2
     * because float division by zero yields infinity; identical points give NaN.
     */
    private float findAngle(SGVector2f start, SGVector2f end) {
        return (float) Math.atan((end.getY() - start.getY())/(end.getX() - start.getX()));
    }
    
    private void initCharacterType() {
        // Rows 0–2 (plane, bicycle, ship) and rows 3–5 (train, fire_car, car) get opposite
        // directions in initLines.
        switch(characterName) {
        case "plane": 
            mVehicleIndex = 0; 
            break;
        case "bicycle": 
            mVehicleIndex = 1; 
            break;
        case "ship": 
            mVehicleIndex = 2; 
            break;
        case "train": 
            mVehicleIndex = 3; 
            break;
        case "fire_car": 
            mVehicleIndex = 4; 
            break;
        case "car": 
            mVehicleIndex = 5; 
            break;
        }    
    }
    
    private void initLines() {        
        // Table entries are fractions of centerPoint, two per vehicle (x then y).
        SGVector2f startPoint = new SGVector2f(AnimationVehicleConstants.START_POSITIONS_LINES[mVehicleIndex * 2] * centerPoint.getX(), 
                                               AnimationVehicleConstants.START_POSITIONS_LINES[mVehicleIndex * 2 + 1] * centerPoint.getY());
        SGVector2f endPoint = new SGVector2f(AnimationVehicleConstants.END_POSITIONS_LINES[mVehicleIndex * 2] * centerPoint.getX(), 
                                             AnimationVehicleConstants.END_POSITIONS_LINES[mVehicleIndex * 2 + 1] * centerPoint.getY());        
        
        // Rows 0–2 get an x scale of +0.8 and rows 3–5 −0.8, which mirrors their lines
        // horizontally.
        int direction = mVehicleIndex < 3? 1 : -1;
        // Five vertical offsets, as fractions of centerPoint's y, reused in a cycle: star 5 takes
        // −0.6 again and star 6 takes 0.6.
        float linePositionsY[] = new float[] {-0.6f, 0.6f, -0.1f, 0.1f, 0.7f};
        
        for (int i = 0; i < mStarCount; i++) {
            // Start and end offsets use separate START_ and END_SCALE_LINES factors, so the lines
            // can converge or spread as they travel.
            starStartTranslate[i] = new SGVector2f(startPoint.getX(),
                                                   startPoint.getY() + 
                                                   centerPoint.getY() * linePositionsY[i % linePositionsY.length] * AnimationVehicleConstants.START_SCALE_LINES[mVehicleIndex]);
            starEndTranslate[i] = new SGVector2f(endPoint.getX(), 
                                                  endPoint.getY() + 
                                                  centerPoint.getY() * linePositionsY[i % linePositionsY.length] * AnimationVehicleConstants.END_SCALE_LINES[mVehicleIndex]);
            // Lines shrink to zero over their flight.
            starScaleTo[i] = ZERO;
            // Each sprite is turned once to lie along its own path.
            mStars[i].setRotationZ(findAngle(starStartTranslate[i], starEndTranslate[i]));
        }
        
        // All stars share this one start-scale vector.
        starScaleFrom[0] = new SGVector2f(0.8f * direction, 1f);
        for (int i = 1; i < mStarCount; i++) {
            starScaleFrom[i] = starScaleFrom[i - 1];
        }
        
        for (int i = 0; i < mStarCount; i++) {
            // Star i waits i·70, and its length shrinks by 5% per index: star 0 ends at 340, star
            // 1 at 323 + 70 = 393.
            starAnimationDelay[i] = i * ANIMATION_DELAY;
            starAnimationDuration[i] = (int)(ANIMATION_DURATION * (1 - i * 0.05f)) + starAnimationDelay[i];
        }
    }
    
    private void initSmoke() {
        for (int i = 0; i < mStarCount; i++) {            
            // The start is the center plus the START offset times the image scale, and the end
            // adds the END offset to that. END_POSITIONS_SMOKE therefore holds displacements, not
            // absolute points.
            starStartTranslate[i] = new SGVector2f(centerPoint.getX() + 
                                                   AnimationVehicleConstants.START_POSITIONS_SMOKE[mVehicleIndex][i * 2] * Utils.getImageScale(), 
                                                   centerPoint.getY() + 
                                                   AnimationVehicleConstants.START_POSITIONS_SMOKE[mVehicleIndex][i * 2 + 1] * Utils.getImageScale()); 
            starEndTranslate[i] = new SGVector2f(centerPoint.getX() + 
                                                 (AnimationVehicleConstants.START_POSITIONS_SMOKE[mVehicleIndex][i * 2] + 
                                                  AnimationVehicleConstants.END_POSITIONS_SMOKE[mVehicleIndex][i * 2]) * Utils.getImageScale(), 
                                                 centerPoint.getY() + 
                                                 (AnimationVehicleConstants.START_POSITIONS_SMOKE[mVehicleIndex][i * 2 + 1] + 
                                                  AnimationVehicleConstants.END_POSITIONS_SMOKE[mVehicleIndex][i * 2 + 1]) * Utils.getImageScale()); 
            
            // Each per-vehicle row needs at least six values here and twelve in the position rows.
            starScaleFrom[i] = new SGVector2f(AnimationVehicleConstants.SMOKE_SCALE[mVehicleIndex][i], AnimationVehicleConstants.SMOKE_SCALE[mVehicleIndex][i]);
            // Puffs grow by 20% from their table scale, e.g. from 0.5 to 0.6.
            starScaleTo[i] = new SGVector2f(AnimationVehicleConstants.SMOKE_SCALE[mVehicleIndex][i] * 1.2f, AnimationVehicleConstants.SMOKE_SCALE[mVehicleIndex][i] * 1.2f);
            starAnimationDuration[i] = SMOKE_ANIMATION_DURATION;
            // A delay of 0 also makes the fade in playTransparencyAnimation last only 40.
            starAnimationDelay[i] = 0;
        }
    }   
    
    private void playTransparencyAnimation(int i) {
        // Opacity drops to 0 at once, outside the transaction, so each play restarts the fade from
        // invisible.
        mStars[i].setOpacity(0);
        SGAnimationTransaction transaction = new SGAnimationTransaction();
        // The duration includes the delay, and the offset holds the start back by that same delay.
        transaction.setDuration(starAnimationDelay[i] + TRANSPARENT_ANIMATION_DURATION);
        transaction.setOffset(starAnimationDelay[i]);
        transaction.begin();
        mStars[i].setOpacity(1);
        transaction.end();       
    }
    
    @Override
    protected void initValues() {
        
        switch(animationType) {
            case SMOKE:
                initSmoke();
                break;
            case LINES:
                initLines();
                break;
        }
        
        // This is set after either branch has filled the arrays.
        mAnimationValuesInited = true;
    }
    
    
    @Override
    public void onTexturesLoaded(SGBitmapTexture2DProperty[] textures) {
        if (textures == null || textures.length <= 0) {
            return;
        }
        // Only SMOKE_COUNT[mVehicleIndex] stars get textures, indexed directly. That count must not exceed
        // six or the number of loaded textures.
        for (int i = 0; i < AnimationVehicleConstants.SMOKE_COUNT[mVehicleIndex]; i++) { 
            mStars[i].setTexture(textures[i]);    
            mStars[i].setSize(textures[i].getWidth() * Utils.getImageScale(), 
                              textures[i].getHeight() * Utils.getImageScale());
            mStars[i].setPreMultipliedRGBAEnabled(false);
            mStars[i].setScalePivot(CENTER);
            mStars[i].setRotationPivot(CENTER);
            // The initial scale and rotation come from the same table row as initSmoke, so puffs
            // show their table scale before they animate.
            mStars[i].setScale(AnimationVehicleConstants.SMOKE_SCALE[mVehicleIndex][i], AnimationVehicleConstants.SMOKE_SCALE[mVehicleIndex][i]);
            mStars[i].setRotationZ(AnimationVehicleConstants.SMOKE_ROTATION[mVehicleIndex][i]);
        }        
    }
    
    @Override
    protected void playStarAnimation(int i) {
        // Both branches run the base animation; only smoke adds the fade-in.
        switch(animationType) {
        case SMOKE:
            super.playStarAnimation(i);
            playTransparencyAnimation(i);
            break;
        case LINES:
            super.playStarAnimation(i);
            break;
        }
    }

    /**
     * Animation styles, each carrying the star count passed to the base constructor.
     */
    enum AnimationType {
        LINES (15),
        SMOKE (6);
        
        int count;
        
        AnimationType(int count) {
            this.count = count;
        }
    }

}
