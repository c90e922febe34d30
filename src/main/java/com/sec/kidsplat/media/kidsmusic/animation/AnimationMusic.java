/*
 * Plays an instrument sparkle: light and note sprites grow from zero scale at a per-instrument
 * center, fly to fixed angles on a circle of radius 240 times the image scale, and some also
 * rotate. The constructor starts an asynchronous texture load, and its callback sets each star's
 * texture, size and centered pivots. initValues runs the base initialization, then fills the
 * per-star targets from the angles and scaleTo tables. playStarAnimation adds a delayed rotation
 * on top of the base move and scale.
 */
package com.sec.kidsplat.media.kidsmusic.animation;

import android.content.Context;

import com.samsung.android.sdk.sgi.animation.SGAnimationTransaction;
import com.samsung.android.sdk.sgi.base.SGVector2f;
import com.samsung.android.sdk.sgi.render.SGBitmapTexture2DProperty;
import com.sec.kidsplat.media.kidsmusic.util.Utils;
import com.sec.kidsplat.media.kidsmusic.util.sgi.ResourceProvider;
import com.sec.kidsplat.media.kidsmusic.util.sgi.ResourceProvider.ITextureLoadedListener;

public class AnimationMusic extends BaseAnimation implements ITextureLoadedListener {

    /**
     * Some paths repeat. Textures are applied by index modulo the loaded count, so when all twelve
     * arrive, entry i styles star i.
     */
    private static final String textureNames[] = new String[] {"instrument/circle_blue", "instrument/light_pink", 
                                                                "instrument/note_pink_02", "instrument/light_yellow", 
                                                                "instrument/circle_blue", "instrument/light_white", 
                                                                "instrument/light_pink", "instrument/note_yellow",
                                                                "instrument/circle_blue", "instrument/light_white", 
                                                                "instrument/note_pink", "instrument/light_yellow"};

    
    private static final int DURATION = 500;
    private static final float radius = 240f;
    
    /**
     * Final Z rotation per star; entries of 0 make no visible turn. This table and the two below
     * are indexed by star, so each must hold at least mStarCount values.
     */
    private static final float[] starRotate = new float[] {0f, 1f, 0f, -1f, 0f, 1f, -1f, 0f, 0f, 1f, 0f, -1f};
    /**
     * Final uniform scale per star, between 0.5 and 1.0.
     */
    private static final float[] scaleTo = new float[] {1.0f, 0.8f, 1.0f, 1.0f, 1.0f, 0.5f, 0.8f, 1.0f, 1.0f, 0.5f, 1.0f, 0.8f};
    /**
     * Angles are in degrees; initValues converts them to radians.
     */
    private static final float[] angles = new float[] {-85, -40, -10, 25, 46, 70, 105, 158, 180, 205, 230, 255};
    
    
    public AnimationMusic(Context context, String characterName) {
        super(12, characterName);
        ResourceProvider.loadTexturesAsync(context, textureNames, this);        
    }
    
    
    
    /**
     * Resets the rotation to 0 outside the transaction, so the reset applies at once. It then sets
     * the target inside the transaction, so the change animates over 500 after an offset of 300.
     * Without the reset, a replay would start from the angle already reached and show no turn.
     */
    private void playRotationAnimation(int i) {
        SGAnimationTransaction transaction = new SGAnimationTransaction();
        transaction.setDuration(DURATION);
        transaction.setOffset(300);
        mStars[i].setRotationZ(0);
        transaction.begin();
        mStars[i].setRotationZ(starRotate[i]);
        transaction.end();        
    }
    
    @Override
    protected void initValues() {
        // Base initialization runs before the per-star values are set below.
        super.initValues();
        
        for (int i = 0; i < mStarCount; i++) {
            // For example, angles[0] = −85° gives cos ≈ 0.087 and sin ≈ −0.996, an offset of about
            // (21, −239) times the image scale.
            float x = ((float)Math.cos(angles[i] * Math.PI / 180f) * radius) * Utils.getImageScale(); 
            float y = ((float)Math.sin(angles[i] * Math.PI / 180f) * radius) * Utils.getImageScale(); 
            starStartTranslate[i] = centerPoint;          
            // This moves the target back by half the sprite's current size, which onTexturesLoaded
            // sets from the texture. The result therefore depends on whether the textures had
            // loaded when initValues ran.
            starEndTranslate[i] = new SGVector2f(centerPoint.getX() + x - mStars[i].getSize().getX() / 2, 
                                                 centerPoint.getY() + y - mStars[i].getSize().getY() / 2);            
        }
        
        for (int i = 0; i < mStarCount; i ++) {
            starScaleTo[i] = new SGVector2f(scaleTo[i], scaleTo[i]);
            // All stars start together and last 500, with no staggering.
            starAnimationDuration[i] = DURATION;
            starAnimationDelay[i] = 0;
            starScaleFrom[i] = ZERO;
        }
        
        mAnimationValuesInited = true;
    }
    
    
    @Override
    public void onTexturesLoaded(SGBitmapTexture2DProperty[] textures) {
        if (textures == null || textures.length <= 0) {
            return;
        }
        for (int i = 0; i < mStarCount; i++) { 
            int index = i % textures.length;
            mStars[i].setTexture(textures[index]);    
            mStars[i].setSize(textures[index].getWidth() * Utils.getImageScale(), 
                              textures[index].getHeight() * Utils.getImageScale());
            mStars[i].setPreMultipliedRGBAEnabled(false);
            // Both pivots are set to CENTER; the base scale animation and playRotationAnimation
            // use them.
            mStars[i].setScalePivot(CENTER);
            mStars[i].setRotationPivot(CENTER);
        }        
    }
    
    @Override
    protected void playStarAnimation(int i) {
        // The base move and scale come first, then the rotation, which begins after its 300
        // offset.
        super.playStarAnimation(i);  
        playRotationAnimation(i);
    }
    

    @Override
    protected void setCenterPoint(float x, float y) {
        // Only triangle (30 toward −x) and xylophone (15 toward +y) shift the center; the other
        // named instruments match the default.
        switch(characterName) {
            case "tambourine":
                centerPoint = new SGVector2f(x, y); 
                break;                
            case "maracas":
                centerPoint = new SGVector2f(x, y); 
                break;
            case "guitar":
                centerPoint = new SGVector2f(x, y); 
                break;
            case "drum":
                centerPoint = new SGVector2f(x, y);  
                break;                
            case "triangle":
                centerPoint = new SGVector2f(x - 30, y);
                break;
            case "xylophone":
                centerPoint = new SGVector2f(x, y + 15); 
                break;
            default:
                centerPoint = new SGVector2f(x, y);
                break;
        }
    }
}
