/*
 * Plays a burst of star sprites: the constructor makes hidden image layers, addInParent attaches
 * them to a widget, and playAnimation animates each one from its start position and scale to its
 * end values, hiding it when done. The per-star arrays are sized here but filled only by
 * initValues, which does nothing in this class, so a subclass must override it and set every index
 * before the first playAnimation call.
 */
package com.sec.kidsplat.media.kidsmusic.animation;

import com.samsung.android.sdk.sgi.animation.SGAnimationTransaction;
import com.samsung.android.sdk.sgi.animation.SGSuspendBehaviour;
import com.samsung.android.sdk.sgi.animation.SGVisualValueProvider;
import com.samsung.android.sdk.sgi.base.SGVector2f;
import com.samsung.android.sdk.sgi.ui.SGWidget;
import com.samsung.android.sdk.sgi.ui.SGWidgetDecorator;
import com.samsung.android.sdk.sgi.vi.SGLayerImage;

public class BaseAnimation {

    protected static final SGVector2f ZERO = new SGVector2f(0f, 0f);
    protected static final SGVector2f CENTER = new SGVector2f(0.5f, 0.5f);
    protected SGLayerImage[] mStars;
    protected SGVector2f[] starStartTranslate;
    protected SGVector2f[] starEndTranslate;
    protected SGVector2f centerPoint;
    protected int mStarCount;
    protected Boolean mAnimationValuesInited = false;
    protected SGVector2f[] starScaleFrom;
    protected SGVector2f[] starScaleTo;
    protected int[] starAnimationDelay;
    protected int[] starAnimationDuration;
    protected String characterName;

    /**
     * Allocates every per-star array with starCount slots and creates one hidden layer per slot,
     * so the layers exist before addInParent is called.
     */
    public BaseAnimation(int starCount) {
        this.mStarCount = starCount;
        mStars = new SGLayerImage[mStarCount];
        starEndTranslate = new SGVector2f[starCount];
        starStartTranslate = new SGVector2f[starCount];
        starScaleFrom = new SGVector2f[starCount];
        starScaleTo = new SGVector2f[starCount];
        starAnimationDelay = new int[starCount];
        starAnimationDuration = new int[starCount];
        SGLayerImage newStar;
        for (int i = 0; i < starCount; i++) {
            newStar = new SGLayerImage();
            newStar.setVisibility(false);
            mStars[i] = newStar;
        }
    }

    public BaseAnimation(int starCount, String characterName) {
        this(starCount);
        this.characterName = characterName;
    }

    /**
     * Initializes positions for animation
     */
    private void initAnimationValues(float x, float y) {
        // The center point is stored first so an overriding initValues can compute star values
        // from it.
        setCenterPoint(x, y);
        initValues();
    }

    public void addInParent(SGWidget widget) {

        // The decorator adds each star layer to the widget in array order.
        SGWidgetDecorator d = new SGWidgetDecorator(widget);
        for (SGLayerImage star : mStars) {
            d.addLayer(star);
        }
    }

    protected void initValues() {

    }

    /**
     * x and y reach setCenterPoint only while mAnimationValuesInited is false; otherwise the
     * stored values are reused and the new coordinates are ignored.
     */
    public void playAnimation(float x, float y) {
        if (!mAnimationValuesInited) {
            initAnimationValues(x, y);
        }
        for (int i = 0; i < mStarCount; i++) {
            playStarAnimation(i);
        }
    }

    protected void playStarAnimation(final int starIndex) {
        // Visibility, start position and start scale are set outside the transaction, so they
        // apply at once instead of being animated.
        mStars[starIndex].setVisibility(true);
        mStars[starIndex].setPosition(starStartTranslate[starIndex]);
        mStars[starIndex].setScale(starScaleFrom[starIndex]);
        mStars[starIndex].setScalePivot(CENTER);
        mStars[starIndex].setPosition(starStartTranslate[starIndex]);
        SGAnimationTransaction t = new SGAnimationTransaction();
        t.setDuration(starAnimationDuration[starIndex]);
        t.setOffset(starAnimationDelay[starIndex]);
        t.setOnSuspendBehaviour(SGSuspendBehaviour.FINISH);
        // Changes made between begin and end are animated over the duration, after the offset
        // delay, from the values set above to the end position and scale.
        t.begin();
        mStars[starIndex].setPosition(starEndTranslate[starIndex]);
        // Hides the star when its animation finishes, so each star shows only while it moves.
        AnimationListener animListener = new AnimationListener() {
            @Override
            public void onFinished(int animId, SGVisualValueProvider provider) {
                mStars[starIndex].setVisibility(false);
            }
        };
        t.setAnimationListener(animListener);
        mStars[starIndex].setScale(starScaleTo[starIndex]);
        t.end();
    }

    /**
     * Sets the center point of the animation
     */
    protected void setCenterPoint(float x, float y) {
        centerPoint = new SGVector2f(x, y);
    }
}
