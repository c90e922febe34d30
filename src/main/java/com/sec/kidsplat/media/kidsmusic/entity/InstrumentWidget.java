/*
 * Draws one tappable instrument picture in a theme scene and pairs it with a theme-specific
 * overlay animation. When tapped, it swaps through a short run of frame textures. The constructor
 * builds the frame file names, asks ResourceProvider for them and picks the overlay from the
 * theme; onTexturesLoaded then stores the frames and shows the first. onClick hit-tests the tap
 * and starts the frame run, which chains delayed runnables on a Handler and clears
 * isClickAnimationPlaying after the last frame. Every texture change resizes the widget from the
 * first frame and notifies the IUpdateListener, so the owning theme can reposition it.
 */
package com.sec.kidsplat.media.kidsmusic.entity;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;

import com.samsung.android.sdk.sgi.animation.SGAnimationTransaction;
import com.samsung.android.sdk.sgi.animation.SGSuspendBehaviour;
import com.samsung.android.sdk.sgi.animation.SGVisualValueProvider;
import com.samsung.android.sdk.sgi.render.SGBitmapTexture2DProperty;
import com.samsung.android.sdk.sgi.render.SGProperty;
import com.samsung.android.sdk.sgi.ui.SGWidgetVisibility;
import com.sec.kidsplat.media.kidsmusic.R;
import com.sec.kidsplat.media.kidsmusic.accessiibility.AccessibilityImageView;
import com.sec.kidsplat.media.kidsmusic.animation.AnimationAnimal;
import com.sec.kidsplat.media.kidsmusic.animation.AnimationListener;
import com.sec.kidsplat.media.kidsmusic.animation.AnimationMonster;
import com.sec.kidsplat.media.kidsmusic.animation.AnimationMusic;
import com.sec.kidsplat.media.kidsmusic.animation.AnimationVehicle;
import com.sec.kidsplat.media.kidsmusic.animation.BaseAnimation;
import com.sec.kidsplat.media.kidsmusic.util.InstrumentClickStatus;
import com.sec.kidsplat.media.kidsmusic.util.ResourceUtils;
import com.sec.kidsplat.media.kidsmusic.util.Utils;
import com.sec.kidsplat.media.kidsmusic.util.sgi.ResourceProvider;
import com.sec.kidsplat.media.kidsmusic.util.sgi.ResourceProvider.ITextureLoadedListener;

public class InstrumentWidget extends AccessibilityImageView implements IThemeAnimations, ITextureLoadedListener {
	
	/**
	 * Delay in milliseconds before each frame swap, so a four-step COUNT3 run lasts about 400 ms.
	 */
	private static final int ANIMATION_DURATION = 100;

	/**
	 * The name string is used both as the texture folder and inside each frame file name.
	 */
	public static enum Theme {
		ANIMAL("animal"),
		MONSTER("monster"),
		INSTRUMENT("instrument"),
		VEHICLE("vehicle");

        String name;
		Theme(String name) {
            this.name = name;
        }
	}

	/**
	 * indexes is the order in which frames are shown after a tap, and count is how many frame
	 * files are loaded. For COUNT3 a tap shows frames 1, 2, 1, 0, ending on frame 0 so the widget
	 * rests on its first frame.
	 */
	public static enum AnimationType {
		COUNT3(new int[] { 1, 2, 1, 0 }, 3), 
		COUNT4(new int[] { 1, 2, 3, 0 }, 4);
		int[] indexes;
		int count;
		
		AnimationType(int[] indexes, int count) {
			this.indexes = indexes;
			this.count = count;
		}
	}

    /**
     * Filled by onTexturesLoaded and read through AnimationType.indexes, so every value in indexes
     * must be below its length.
     */
    SGBitmapTexture2DProperty[] textures;
    /**
     * Set by playAnimation() and cleared by the last delayed step; while it is true, taps report
     * ALREADY_PLAYING instead of restarting the run.
     */
    boolean isClickAnimationPlaying = false;
    /**
     * A Handler created with no arguments uses the constructing thread's looper, so the posted
     * frame steps run on that thread.
     */
    private final Handler mHandler = new Handler();
    private BaseAnimation mAnimation;
    private final int effectNameResourceId;
    private Theme mTheme;
    /**
     * Scaled size of the first frame, recomputed in setTexture; non-animal overlays use half of it
     * as their centre point.
     */
    private float mWidth, mHeight;
    AnimationType mAnimationType;
    private IUpdateListener mIUpdateListener;
    
    public static interface IUpdateListener {
    	public void onInstrumentUpdated();
    }
    
    /**
     * @param context - context
     * @param theme - theme of widget
     * @param fileName - name of texture
     * @param effectNameResourceId - id of sound effect which should be played when instrument is
     * selected
     * @param resourceNameId - resource name id for accessibility
     * @param animationType - type of click animation
     * @param listener - listener notified when the instrument is updated
     */
    public InstrumentWidget(Context context, final Theme theme, String fileName, int effectNameResourceId,
    		int resourceNameId, AnimationType animationType, IUpdateListener listener) {
        // Starts at 1x1; the real size is set once the first texture arrives through setTexture.
        super(1f, 1f, Color.WHITE);
        mAnimationType = animationType;
        mIUpdateListener = listener;
        this.effectNameResourceId = effectNameResourceId;
        // mAnimationType must already be assigned here because loadTexture sizes its name array
        // from its count.
        loadTexture(context, theme.name, fileName);
        
        String format = ResourceUtils.getString(context, R.string.accessibility_content_description_item_format);
        String itemName = ResourceUtils.getString(context, resourceNameId);
        // The accessibility name is set only when both the format and the item string resolve.
        if(format != null && itemName != null)
            setName(String.format(format, itemName));
        
        // ANIMAL is the only overlay whose constructor does not take the file name.
        switch (theme) {
			case ANIMAL:
				mAnimation = new AnimationAnimal(context);
				break;
			case VEHICLE:
				mAnimation = new AnimationVehicle(context, fileName);
				break;
			case MONSTER:
				mAnimation = new AnimationMonster(context, fileName);
				break;
			case INSTRUMENT:
				mAnimation = new AnimationMusic(context, fileName);
				break;
			default:
				break;
		}
        mAnimation.addInParent(this);
        mTheme = theme;
    }
    
    private Boolean isPointOnWidget(float x, float y) {
    	return isRawPointOnWidget(x, y);
    }
    
    private void loadTexture(Context context, String theme, String fileName) {
    	// Builds one path per frame. For example, theme "monster", file "pink" and count 3 give
    	// "monster/kids_mode_monster_pink_001" through "_003". The loaded textures come back
    	// through onTexturesLoaded.
    	String[] fileNames = new String[mAnimationType.count];
    	for(int i = 0; i < fileNames.length; i++)
    		fileNames[i] = theme + "/" + "kids_mode_" + theme + "_" + fileName + "_00" + (i + 1);
    	ResourceProvider.loadTexturesAsync(context, fileNames, this);
    }
    

   /**
    * <p>Method creates delay between switching textures during animation</p>
    * @param index - index of next texture
    */
   final void playAnimation(final int index) {
       // Each step waits ANIMATION_DURATION, shows the frame at indexes[index], then schedules the
       // next step; after the last index the flag is cleared so a new tap can start a run.
       mHandler.postDelayed(new Runnable() {
           public void run() {
               setTexture(textures[mAnimationType.indexes[index]]);
               if(index < mAnimationType.indexes.length - 1) {
                   playAnimation(index + 1);
               }
               else {
                   isClickAnimationPlaying = false;
               }
           }
       }, ANIMATION_DURATION);
   }

   private void playAppearingAnimation() {
       // The widget grows from half to full size around its centre; only the scale set between
       // begin and end is animated.
       setScalePivot(0.5f, 0.5f);
       setScale(0.5f, 0.5f);
       setVisibility(SGWidgetVisibility.VISIBLE);
       
       SGAnimationTransaction at = new SGAnimationTransaction();
       at.setDuration(APPEARING_ANIMATION_DURATION);
       at.begin();
           setScale(1f, 1f);
       at.end();
   }

   private void playHidingAnimation(final IThemeAnimationListener listener) {
       // The widget shrinks to zero around its centre. When the transaction finishes, the widget
       // becomes GONE and only then is the optional listener told, so a caller can chain its next
       // step after the hide.
       setScalePivot(0.5f, 0.5f);
       setScale(1f, 1f);
       setVisibility(SGWidgetVisibility.VISIBLE);

       SGAnimationTransaction at = new SGAnimationTransaction();
       at.setDuration(HIDING_ANIMATION_DURATION);
       at.setOnSuspendBehaviour(SGSuspendBehaviour.FINISH);
       at.begin();
       at.setAnimationListener(new AnimationListener() {
           @Override
           public void onFinished(int id, SGVisualValueProvider target) {
               setVisibility(SGWidgetVisibility.GONE);
               if (listener != null) {
                   listener.onAnimationEnd();
               }
           }
       });

       setScale(0f,0f);
       at.end();
    }

    /**
	 * <p>Method returns special resource id, which describes instrument</p>
	 * @return resource id of effect
	 */
	public int getEffectNameResourceId() {
		return effectNameResourceId;
	}
	
	/**
	 * <p>Method determines if click is on this instrument and starts animation when
	 * click is true</p>
	 * @param x - x coordinate of click
	 * @param y - y coordinate of click
	 * @return return instance of enum 
	 */
	public InstrumentClickStatus onClick(float x, float y) {
		// The result is NOT_PLAYED for a miss or a bird tap, ALREADY_PLAYING while a frame run is
		// in progress, and PLAYED when a new run starts.
		InstrumentClickStatus status = InstrumentClickStatus.NOT_PLAYED;
		if (isPointOnWidget(x, y)&& !Utils.isBirdClick(x, y)) {
			if (!isClickAnimationPlaying) {
				status = InstrumentClickStatus.PLAYED;
				playAnimation();
				
				// Non-animal overlays play at the widget centre. The animal overlay plays where
				// the finger landed, in widget-local coordinates: a tap at (300, 200) on a widget
				// placed at (250, 150) plays at (50, 50).
				if (mTheme != Theme.ANIMAL) {
					mAnimation.playAnimation(mWidth / 2, mHeight / 2);
				} else {
					mAnimation.playAnimation(x - getPosition().getX(), y
							- getPosition().getY());
				}
			} else {
				status = InstrumentClickStatus.ALREADY_PLAYING;
			}
		}

		return status;
	}

    @Override
    public void onTexturesLoaded(SGBitmapTexture2DProperty[] textures) {
        // A null or empty result is ignored, leaving textures null and the widget at its 1x1
        // placeholder size.
        if (textures != null && textures.length > 0) {
            // Assigned before setTexture because setTexture reads this.textures[0] to compute the
            // size.
            this.textures = textures;
            setTexture(textures[0]);
        }
    }

    @Override
    public void playAnimation() {
        // The flag is set before the first step is posted, so a tap during the first 100 ms delay
        // already gets ALREADY_PLAYING.
        isClickAnimationPlaying = true;
        playAnimation(0);
    }

    @Override
    public void setTexture(SGProperty texture) {
    	super.setTexture(texture);
        // The size always comes from frame 0, so the widget keeps one size whichever frame is
        // shown. For example, a 200x100 frame with an image scale of 1.5 gives 300x150.
        mWidth = this.textures[0].getWidth() * Utils.getImageScale();
        mHeight = this.textures[0].getHeight() * Utils.getImageScale();
        setSize(mWidth, mHeight);
        // This fires on every frame swap, not only on the first load, so the owner's positioning
        // runs again at each step of a tap.
        if(mIUpdateListener != null)
        	mIUpdateListener.onInstrumentUpdated();
    }

    @Override
    public void startAppearingAnimation() {
        playAppearingAnimation();
    }

    @Override
    public void startHidingAnimation(IThemeAnimationListener listener) {
        playHidingAnimation(listener);
    }
}
