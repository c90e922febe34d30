/*
 * A widget that holds a fixed array of themes, shows one at a time, cycles through them and turns
 * touch-down events on the current theme's instruments into sound-effect callbacks. initTheme has
 * to run before themes can change or touches reach a theme: it builds the four themes, shows the
 * current one and caches the view's screen position. Each touch position is shifted by that cached
 * offset before the current theme hit-tests it. updateTheme changes the current index only after
 * the outgoing theme's hide animation reports its end.
 */
package com.sec.kidsplat.media.kidsmusic.view;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.sdk.sgi.base.SGVector2f;
import com.samsung.android.sdk.sgi.ui.SGTouchEvent;
import com.samsung.android.sdk.sgi.ui.SGWidget;
import com.samsung.android.sdk.sgi.vi.SGSurface;
import com.sec.kidsplat.media.kidsmusic.constants.CameraConsts;
import com.sec.kidsplat.media.kidsmusic.entity.AnimalTheme;
import com.sec.kidsplat.media.kidsmusic.entity.IThemeAnimationListener;
import com.sec.kidsplat.media.kidsmusic.entity.IThemeEventListener;
import com.sec.kidsplat.media.kidsmusic.entity.InstrumentWidget;
import com.sec.kidsplat.media.kidsmusic.entity.MonsterTheme;
import com.sec.kidsplat.media.kidsmusic.entity.MusicTheme;
import com.sec.kidsplat.media.kidsmusic.entity.Theme;
import com.sec.kidsplat.media.kidsmusic.entity.VehicleTheme;
import com.sec.kidsplat.media.kidsmusic.util.sgi.CameraVisibilityMaskInstaller;

import java.util.ArrayList;
import java.util.Collection;

public class BirdBackground extends SGWidget {

    // should be kept in sync with the number of themes created into "mThemes" in initTheme()
    private static final int NUMBER_OF_THEMES = 4;

    /**
     * Stays null until initTheme runs; getWidgetsList, onTouchEvent and updateTheme check for
     * that.
     */
    Theme[] mThemes;   
    /**
     * Changed only in updateTheme's hide callback, so while a hide animation runs it still points
     * at the outgoing theme.
     */
    int mCurrentTheme = 0;
    final Activity mHoldingActivity;
    private IThemeEventListener mThemeEventListener;
    /**
     * Screen offset of the surface's view, filled in by initTheme; it stays (0, 0) if the surface
     * or view was missing at that moment.
     */
    private final int [] locationOnScreen = new int[2];
    
    public BirdBackground(SGVector2f size, Activity holdingActivity) {
        super(size);
        mHoldingActivity = holdingActivity;
    }
    
    /**
     * If a clickable instrument has been clicked, notify the listener of its sound effect.
     * 
     * @param motionEvent The down event to process
     * @return True if an instrument has been clicked, false otherwise.
     */
    private boolean processDownEvent(MotionEvent motionEvent) {

        // Adds the offset cached in initTheme to the pointer's position before the current theme
        // hit-tests it.
        float x = motionEvent.getX(motionEvent.getActionIndex()) + locationOnScreen[0];
        float y = motionEvent.getY(motionEvent.getActionIndex()) + locationOnScreen[1];
        InstrumentWidget clickedInstrument = mThemes[mCurrentTheme].onClick(x, y);

        if (clickedInstrument != null) {
            // play sound
            if (mThemeEventListener != null) {
                mThemeEventListener.onClickSoundEffect(clickedInstrument.getEffectNameResourceId());
            }
            return true;
        }
        return false;
    }
    
    public void applyNextTheme() {
        // Wraps around after the last theme, e.g. from 3 back to 0.
        updateTheme(mCurrentTheme + 1 >= NUMBER_OF_THEMES ? 0 : mCurrentTheme + 1);
    }

    public void destroy() {
        mThemeEventListener = null;
    }
    
    public Collection getWidgetsList() {
        // Returns an empty list before initTheme or when the index is out of range.
        return mCurrentTheme >= 0 && mCurrentTheme<NUMBER_OF_THEMES   && mThemes != null?
                mThemes[mCurrentTheme].getInstrumentList() : new ArrayList();
    }
    
    public void initTheme(Context context) {
        mThemes = new Theme[NUMBER_OF_THEMES];
        // update NUMBER_OF_THEMES when adding a new theme here
        mThemes[0] = new MusicTheme(context, this);
        mThemes[1] = new AnimalTheme(context, this);
        mThemes[2] = new VehicleTheme(context, this);
        mThemes[3] = new MonsterTheme(context, this);

        // On the first call this is theme 0, because updateTheme does nothing while mThemes is
        // null.
        mThemes[mCurrentTheme].show();
        
        // Set the camera visibility mask of this widget
        CameraVisibilityMaskInstaller.install(this, CameraConsts.UI_CAMERA_VISIBILITY_MASK);

        // Caches the screen position once here; later moves of the view are not picked up.
        SGSurface surface = getSurface();
        if (surface != null) {
            View view = surface.getView();
            if (view != null) {
                view.getLocationOnScreen(locationOnScreen);
            }
        }
    }
    
    @Override
    public boolean onTouchEvent(SGTouchEvent touchEvent) {
        
        if (mCurrentTheme >= 0 && mThemes != null && mThemes[mCurrentTheme] != null) {
            MotionEvent motionEvent = SGTouchEvent.createMotionEvent(touchEvent, this);
            if (motionEvent != null) {
    
                boolean instrumentClicked = false;
                // getAction keeps the pointer index in its upper bits, so the pointer-down cases
                // list indices 0 to 5 one by one; a pointer down at index 6 or higher, and every
                // other action, leaves instrumentClicked false.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN + (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT):
                    case MotionEvent.ACTION_POINTER_DOWN + (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT):
                    case MotionEvent.ACTION_POINTER_DOWN + (3 << MotionEvent.ACTION_POINTER_INDEX_SHIFT):
                    case MotionEvent.ACTION_POINTER_DOWN + (4 << MotionEvent.ACTION_POINTER_INDEX_SHIFT):
                    case MotionEvent.ACTION_POINTER_DOWN + (5 << MotionEvent.ACTION_POINTER_INDEX_SHIFT):
                        instrumentClicked = processDownEvent(motionEvent);
                        break;
                }
                // The converted event is recycled on every path once it has been checked, before
                // any result is returned.
                motionEvent.recycle();
                if (instrumentClicked) {
                    return true;
                }
            }
        }
        return false;
    }
    
    public void setThemeEventListener(IThemeEventListener themeEventListener) {
        mThemeEventListener = themeEventListener;
    }
    
    public void updateTheme(final int themeIndex) {
        // Does nothing before initTheme or when the index is already current; a call made during a
        // pending hide compares against the outgoing index.
        if (mThemes != null && mThemes[mCurrentTheme] != null && mCurrentTheme != themeIndex) {
            mThemes[mCurrentTheme].hide(new IThemeAnimationListener() {
                
                @Override
                public void onAnimationEnd() {
                    // The index is switched only here, after the hide animation ends, so the new
                    // theme is shown with the holding activity.
                    mCurrentTheme = themeIndex;
                    mThemes[mCurrentTheme].show(mHoldingActivity);
                    
                }
            });
        }
    }
}
