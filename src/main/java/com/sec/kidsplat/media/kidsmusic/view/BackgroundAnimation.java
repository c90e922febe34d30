package com.sec.kidsplat.media.kidsmusic.view;

import android.content.Context;

import com.samsung.android.sdk.sgi.animation.SGAnimationFactory;
import com.samsung.android.sdk.sgi.animation.SGQuaternionAnimation;
import com.samsung.android.sdk.sgi.animation.SGSuspendBehaviour;
import com.samsung.android.sdk.sgi.animation.SGVector3fAnimation;
import com.samsung.android.sdk.sgi.base.SGQuaternion;
import com.samsung.android.sdk.sgi.base.SGVector2f;
import com.samsung.android.sdk.sgi.base.SGVector3f;
import com.samsung.android.sdk.sgi.render.SGBitmapTexture2DProperty;
import com.samsung.android.sdk.sgi.ui.SGWidgetDecorator;
import com.samsung.android.sdk.sgi.vi.SGLayerImage;
import com.sec.kidsplat.media.kidsmusic.R;
import com.sec.kidsplat.media.kidsmusic.constants.CameraConsts;
import com.sec.kidsplat.media.kidsmusic.util.Utils;
import com.sec.kidsplat.media.kidsmusic.util.sgi.CameraVisibilityMaskInstaller;
import com.sec.kidsplat.media.kidsmusic.util.sgi.ResourceProvider;
import com.sec.kidsplat.media.kidsmusic.util.sgi.ResourceProvider.ITextureLoadedListener;

/**
 * Class which takes care of the rotating and scaling background circle animation
 * 
 */
public class BackgroundAnimation implements ITextureLoadedListener {

    /**
     * Full animation loop duration
     * 
     */
    private static final int LOOP_DURATION = 2000;

    /**
     * Duration for one scale - unscale animation in background
     * 
     */
    private static final int SCALE_DURATION = 200;

    /**
     * Initial size of the layer image
     * 
     */
    private static final SGVector3f SCALE_START = new SGVector3f(1.0f, 1.0f, 1.0f);

    /**
     * The layer image's center
     * 
     */
    private static final SGVector3f CENTER = new SGVector3f (0.5f, 0.5f, 0.5f);

    /**
     * Rotation starting point
     * 
     */
    private SGQuaternion qStart = new SGQuaternion();
    
    /**
     * Rotation ending point
     * 
     */
    private SGQuaternion qEnd = new SGQuaternion();

    /**
     * Middle key frame of the rotation animation
     * 
     */
    private SGQuaternion qKey = new SGQuaternion();
    
    /**
     * Reference to the scene size
     * 
     */
    private final SGVector2f mSize;

    /**
     * Scale applied to the background circle by the background animation
     * 
     */
    private float mCircleImageScale = 1.1f;
    
    /**
     * Image with the loop_circle texture
     * 
     */
    private SGLayerImage mLoopCircleLayer = new SGLayerImage();
    
    /**
     * Value of margin from bottom
     * 
     */
    private final int mMarginBottom;
    
    /**
     * Constructor
     * 
     * @param decorator
     *            The scene's decorator the circle layer is added to
     * @param context
     *            Activity context
     * @param size
     *            The scene size reference
     */
    public BackgroundAnimation(SGWidgetDecorator decorator, Context context, SGVector2f size) {
        // The circle texture loads asynchronously, so the layer is added now and only gets its
        // texture, size and position in onTexturesLoaded.
        mSize = size;
        mMarginBottom = Utils.getDimension(context.getResources(), R.dimen.bottom_margin);
        
        ResourceProvider.loadTexturesAsync(context, new String[] { "background/loop_circle" }, this);
        mCircleImageScale = Utils.getFloat(context.getResources(), R.dimen.loop_circle_scale);
        decorator.addLayer(mLoopCircleLayer);
        // Uses the same mask value that BirdBackground installs on itself.
        CameraVisibilityMaskInstaller.install(mLoopCircleLayer, CameraConsts.UI_CAMERA_VISIBILITY_MASK);
    }

    /**
     * Creates the rotation animation for the background image
     * 
     * @param direction
     *            Rotation direction, 1 or -1
     * @return The animation for the background image
     */
    private SGQuaternionAnimation createRotationAnimation(int direction) {
        SGQuaternionAnimation rotationAnimation = SGAnimationFactory.createRotationAnimation();
        // With a 2000 ms loop, 10000 repeats run about 20000 s, roughly five and a half hours,
        // unless stopAnimation is called first.
        rotationAnimation.setRepeatCount(10000);
        rotationAnimation.setDuration(LOOP_DURATION);
        rotationAnimation.setOnSuspendBehaviour(SGSuspendBehaviour.FINISH);
        // The same quaternion fields are reused on every call, so they are reset before the
        // rotations are applied.
        qStart.identity();
        qEnd.identity();
        qKey.identity();
        // Angles 0 and 2π give the same orientation, so the half-turn key frame at 0.5 pins the
        // direction of the spin. A direction of -1 turns the circle the negative way around Z.
        qKey.rotateZ(direction*(float) Math.PI);
        qEnd.rotateZ(direction*2 * (float) Math.PI);
        rotationAnimation.setStartValue(qStart);
        rotationAnimation.addKeyFrame(0.5f, qKey);
        rotationAnimation.setEndValue(qEnd);
        return rotationAnimation;
    }

    @Override
    public void onTexturesLoaded(SGBitmapTexture2DProperty[] propertys) {
        // A null array leaves the layer without a texture. Index 0 is the only texture requested
        // in the constructor.
        if (propertys != null) {
            mLoopCircleLayer.setTexture(propertys[0]);
            mLoopCircleLayer.setSize(propertys[0].getWidth()*Utils.getImageScale(), propertys[0].getHeight()*Utils.getImageScale());
            mLoopCircleLayer.setScalePivot(0.5f, 0.5f);
            // This centres the layer horizontally, e.g. scene width 1080 and layer width 600 give
            // x = 240. Vertically it sits at half the scene height raised by the bottom margin.
            mLoopCircleLayer.setPosition((mSize.getX() - mLoopCircleLayer.getSize().getX()) * 0.5f, mSize.getY()*0.5f - mMarginBottom);
            mLoopCircleLayer.setPreMultipliedRGBAEnabled(false);
            mLoopCircleLayer.setRotationPivot(CENTER);
        }
    }
    
    /**
     * Starts the background loop animation
     * 
     */
    public void startAnimation() {
        mLoopCircleLayer.addAnimation(createRotationAnimation(-1));
    }
    
    /**
     * Starts the scale - unscale animation of the background circle
     * 
     */
    public void startBackgroundAnimation() {
        SGVector3fAnimation animationCircleBackground = SGAnimationFactory
                .createScaleAnimation();
        animationCircleBackground.setDuration(SCALE_DURATION);
        animationCircleBackground.setStartValue(SCALE_START);
        // Only X and Y grow. Z stays at 1.0. The default 1.1 applies only until the resource value
        // replaces it in the constructor.
        animationCircleBackground.setEndValue(new SGVector3f(mCircleImageScale, mCircleImageScale,
                1.0f));
        // Each leg takes SCALE_DURATION (200 ms), and auto-reverse brings the circle back to
        // SCALE_START after each grow.
        animationCircleBackground.setAutoReverseEnabled(true);
        animationCircleBackground.setRepeatCount(2);
        mLoopCircleLayer.setScalePivot(CENTER);
        mLoopCircleLayer.addAnimation(animationCircleBackground);
    }
    
    /**
     * Stops the background animations
     * 
     */
    public void stopAnimation() {
        // This removes both the endless rotation and any scale pulse still running.
        mLoopCircleLayer.removeAllAnimations();
    }
}
