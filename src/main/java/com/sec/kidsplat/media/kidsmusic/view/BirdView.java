/*
 * Hosts the kids music screen on an SGI surface and builds its widgets lazily. The constructor
 * only records the start time and arms a size listener; the first resize removes that listener and
 * runs initView, which sizes the scene, music lists, playback controls, volume bar and background
 * from the surface and hands each to the ApplicationController and the singleton list, player and
 * volume controllers. resume and suspend forward to the scene once it exists, destroy releases the
 * controls and background, and hover events reach the accessibility controller first.
 */
package com.sec.kidsplat.media.kidsmusic.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.MotionEvent;

import com.samsung.android.sdk.sgi.base.SGVector2f;
import com.samsung.android.sdk.sgi.ui.SGWidgetVisibility;
import com.samsung.android.sdk.sgi.vi.SGContextConfiguration;
import com.samsung.android.sdk.sgi.vi.SGSurfaceChangesDrawnListener;
import com.samsung.android.sdk.sgi.vi.SGSurfaceSizeChangeListener;
import com.samsung.android.sdk.sgi.vi.SGView;
import com.sec.kidsplat.media.kidsmusic.ApplicationController;
import com.sec.kidsplat.media.kidsmusic.R;
import com.sec.kidsplat.media.kidsmusic.accessiibility.AccessibilityController;
import com.sec.kidsplat.media.kidsmusic.controller.MediaPlayerController;
import com.sec.kidsplat.media.kidsmusic.controller.MusicListController;
import com.sec.kidsplat.media.kidsmusic.controller.VolumeController;
import com.sec.kidsplat.media.kidsmusic.musiccontrol.MusicControlsWidget;
import com.sec.kidsplat.media.kidsmusic.musiccontrol.VolumeSeekBar;
import com.sec.kidsplat.media.kidsmusic.musiccontrol.VolumeSeekBarController;
import com.sec.kidsplat.media.kidsmusic.musiclist.MusicListView;
import com.sec.kidsplat.media.kidsmusic.musiclist.NoMusicListView;
import com.sec.kidsplat.media.kidsmusic.util.BitmapLoader;
import com.sec.kidsplat.media.kidsmusic.util.Utils;
import com.sec.kidsplat.media.kidsmusic.util.logging.KidsLog;

public class BirdView  extends SGView {

    public static final String TAG = "BirdView";
    /**
     * Set in the constructor and read by the changes-drawn listener in initView to log the time
     * from construction until the surface reports drawn changes.
     */
    final long mStartInitTime;

    private BirdBackground birdBackground;
    private Activity mHoldingActivity;
    private VolumeSeekBarController volumeSeekBarController;
    private MusicControlsWidget musicControlsWidget;
    private VolumeSeekBar volumeSeekBar;
    private BirdLocalScene mLocalWidget;
    private MusicListController mMusicListController;
    private ApplicationController mApplicationController;


    /**
     * No widgets are built here because the surface size is not known yet; setupScene only arms
     * the resize listener that later triggers initView.
     */
    public BirdView(Context context, Activity activity, ApplicationController controller, SGContextConfiguration contextConfiguration) {
        super(context, contextConfiguration);
        KidsLog.d(TAG, "BirdView()");

        this.mHoldingActivity = activity;
        this.mApplicationController = controller;
        setZOrderOnTop(true);
        mStartInitTime = System.currentTimeMillis();
        mMusicListController = MusicListController.getInstance(context);
        setupScene();

    }

    /*
    widgets are laid out from the size of the surface, so they are created
    on the first resize and the listener is then removed.
     */
    class SurfaceChangeListener implements SGSurfaceSizeChangeListener {

        @Override
        public void onResize(SGVector2f sgVector2f) {
            KidsLog.d(TAG, "SurfaceChangeListener.onResize()");

            // Clearing the listener before building means a later resize cannot call initView
            // again and add a second set of widgets.
            getSurface().setSizeChangeListener(null);
            initView();

        }

    }

    /**
     * Needs a sized surface, since every widget takes its dimensions from getSurface().getSize();
     * both list views and the volume bar are added invisible.
     */
    @SuppressWarnings("deprecation")
    final void initView() {
        //create widgets
        mLocalWidget = new BirdLocalScene(getSurface().getSize(),mApplicationController);
        mLocalWidget.setName(getResources().getString(R.string.app_name)+ ", " + getContext().getResources().getString(R.string.talkback_bird));
        getSurface().addWidget(mLocalWidget);
        mLocalWidget.init(getContext());
        mApplicationController.setBirdLocalScene(mLocalWidget);

        //list
        SGVector2f surfaceSize = getSurface().getSize();
        MusicListView musicListView = new MusicListView(surfaceSize, getContext(),mApplicationController);
        musicListView.setVisibility(SGWidgetVisibility.INVISIBLE);
        NoMusicListView noMusicListView = new NoMusicListView(surfaceSize, getResources());
        noMusicListView.setVisibility(SGWidgetVisibility.INVISIBLE);

        getSurface().addWidget(musicListView);
        getSurface().addWidget(noMusicListView);

        MediaPlayerController.getInstance().setMusicController(mApplicationController);

        // The shared list controller notifies the ApplicationController as an observer and is
        // given the list view to fill.
        mMusicListController.addObserver(mApplicationController);
        mMusicListController.setMusicListView(musicListView);

        musicControlsWidget = new MusicControlsWidget(getContext(), getSurface().getSize().getX(),
                getContext().getResources().getDimensionPixelSize(R.dimen.cb_mc_btn_size));
        getSurface().addWidget(musicControlsWidget);
        musicControlsWidget.setEventMusicControl(mApplicationController);

        mApplicationController.setControlsWidget(musicControlsWidget);
        mApplicationController.setMusicListView(musicListView);
        mApplicationController.setNoMusicListView(noMusicListView);

        float seekBarWidth = Utils.getDimension(getContext().getResources(), R.dimen.cb_volume_seek_bar_width);
        float seekBarHeight = Utils.getDimension(getContext().getResources(), R.dimen.cb_volume_seek_bar_height);
        float top = Utils.getDimension(getContext().getResources(), R.dimen.cb_dialog_top_margin);
        float sbPadding = Utils.getDimension(getContext().getResources(), R.dimen.cb_volume_seek_bar_padding);
        float surfaceHeight = getSurface().getSize().getY();
        // The bar shrinks only when it would run past the surface bottom: with top 40, bar height
        // 500, surface height 480 and padding 10, 540 > 480, so the bar becomes 480 - 40 - 10 =
        // 430 high; otherwise the configured height is kept.
        float barHeight = top + seekBarHeight;
        if (barHeight > surfaceHeight) {
            barHeight = surfaceHeight - top - sbPadding;
        } else {
            barHeight = seekBarHeight;
        }
        Bitmap bgNinePatch = BitmapLoader.getInstance().getNinePatch(getContext().getResources(),R.drawable.cb_vol_bar_bg);

        volumeSeekBar = new VolumeSeekBar(
                getContext(),
                seekBarWidth,
                barHeight,
                bgNinePatch);

        float sceneWidth = mLocalWidget.getSize().getX();
        // Right-aligns the bar in the scene: a scene width of 1280, bar width of 60 and padding of
        // 10 give barX = 1210.
        float barX = sceneWidth-seekBarWidth-Utils.getDimension(getContext().getResources(), R.dimen.cb_volume_seek_bar_padding);

        volumeSeekBar.setPosition(barX, top);

        getSurface().addWidget(volumeSeekBar);

        // The controller takes the bar's seek events and reports volume changes to the
        // ApplicationController; the singleton VolumeController is given the same controller.
        volumeSeekBarController = new VolumeSeekBarController(mHoldingActivity,volumeSeekBar);
        volumeSeekBarController.setVolumeListener(mApplicationController);
        mApplicationController.setVolumeSeekBarController(volumeSeekBarController);
        volumeSeekBar.setSeekBarListener(volumeSeekBarController);

        volumeSeekBar.setVisibility(SGWidgetVisibility.INVISIBLE);
        VolumeController.getInstance(mHoldingActivity).setVolumeSeekBarController(volumeSeekBarController);
        VolumeController.getInstance(mHoldingActivity).setMusicController(mApplicationController);




        //set theme
        birdBackground = new BirdBackground(getSurface().getSize(), mHoldingActivity);
        birdBackground.setThemeEventListener(mApplicationController);
        birdBackground.initTheme(getContext());

        mApplicationController.setBirdBackground(birdBackground);
        //add bg
        getSurface().addWidget(birdBackground, 0);
        getSurface().addChangesDrawnListener(new SGSurfaceChangesDrawnListener() {

            @Override
            public void onChangesDrawn() {
                Log.d(TAG, "BirdView init time (ms): " + (System.currentTimeMillis() - mStartInitTime));
            }
        });

    }

    /**
     * The resize listener armed here fires initView once; the view is also made clickable, enabled
     * and focusable in touch mode.
     */
    private void setupScene() {
        getSurface().setSizeChangeListener(new SurfaceChangeListener());
        this.setClickable(true);
        this.setEnabled(true);
        this.setFocusableInTouchMode(true);
    }

    /**
     * Each widget is null-checked, so this also works before initView has run, and each reference
     * is cleared after release so a repeat call frees nothing twice.
     */
    public void destroy() {
        mApplicationController = null;

        if (musicControlsWidget != null) {
            musicControlsWidget.destroy();
            musicControlsWidget = null;
        }

        if (volumeSeekBarController != null) {
            volumeSeekBarController.destroy();
            volumeSeekBarController = null;
        }

        if (volumeSeekBar != null) {
            // The bar itself is not destroyed; its listener is detached so it stops calling the
            // released controller.
            volumeSeekBar.setSeekBarListener(null);
            volumeSeekBar = null;
        }
        if(birdBackground != null){
            birdBackground.destroy();
            birdBackground = null;
        }

    }

    /*
    lets the accessibility controller handle hover events first
     */
    @Override
    protected boolean dispatchHoverEvent(MotionEvent event) {
        AccessibilityController accessibilityController =
                AccessibilityController.getInstance();
        // A true result from the accessibility controller consumes the event; a null instance or
        // false result falls back to normal hover dispatch.
        if (accessibilityController != null && accessibilityController.dispatchHoverEvent(event)) {
            return true;
        }
        return super.dispatchHoverEvent(event);
    }

    @Override
    public void resume() {
        super.resume();
        // mLocalWidget exists only after initView, so before the first resize only the base view
        // is resumed or suspended.
        if(mLocalWidget != null){
            mLocalWidget.resume();
        }
    }

    @Override
    public void suspend() {
        super.suspend();
        if(mLocalWidget != null){
            mLocalWidget.suspend();
        }
    }
}
