/*
 * Builds the bottom music-control bar: a music-list toggle, album art, a title, a seek bar and
 * previous/play/next/volume buttons, plus a go-to-parental button on newer SDKs. The constructor
 * lays the buttons out right to left, each placed from its right-hand neighbour, then fits the
 * title and seek bar into the gap between the album art and the previous button. Two flags drive
 * what is shown: setNoTrackMode hides the track controls, and applyMusicListMode swaps the
 * background, volume and parental buttons and moves the title. Clicks go to an
 * IApplicationEventsListener, and getWidgetsList caches the visible widgets in order until a mode
 * change clears the cache.
 */
package com.sec.kidsplat.media.kidsmusic.musiccontrol;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

import com.samsung.android.sdk.sgi.base.SGVector2f;
import com.samsung.android.sdk.sgi.render.SGBitmapTexture2DProperty;
import com.samsung.android.sdk.sgi.ui.SGClickListener;
import com.samsung.android.sdk.sgi.ui.SGWidget;
import com.samsung.android.sdk.sgi.ui.SGWidgetDecorator;
import com.samsung.android.sdk.sgi.ui.SGWidgetVisibility;
import com.samsung.android.sdk.sgi.vi.SGLayerImage;
import com.samsung.android.sdk.sgi.vi.SGTypeface;
import com.sec.kidsplat.media.kidsmusic.IApplicationEventsListener;
import com.sec.kidsplat.media.kidsmusic.R;
import com.sec.kidsplat.media.kidsmusic.accessiibility.AccessibilityImageView;
import com.sec.kidsplat.media.kidsmusic.constants.CameraConsts;
import com.sec.kidsplat.media.kidsmusic.imagecontrol.BitmapUtils;
import com.sec.kidsplat.media.kidsmusic.util.BitmapLoader;
import com.sec.kidsplat.media.kidsmusic.util.Utils;
import com.sec.kidsplat.media.kidsmusic.util.logging.KidsLog;
import com.sec.kidsplat.media.kidsmusic.util.sgi.CameraVisibilityMaskInstaller;

import java.util.ArrayList;
import java.util.List;

public class MusicControlsWidget extends SGWidget implements SGClickListener {

    private static final String TAG = MusicControlsWidget.class.getSimpleName();

    //Widgets
    private AccessibilityImageView mAlbumPreview;
    private Button mButtonPrev;
    private ToggleButton mButtonPlay;
    private Button mButtonNext;
    private TextWidget mTitle;
    private ToggleButton mButtonMusicList;
    private ButtonVolume mButtonVolume;
    private Button mButtonGoToParental;
    private SeekbarControl mSeekbarControl;

    private SGLayerImage mBackground;

    /**
     * Null until setEventMusicControl is called and again after destroy; while it is null, onClick
     * ignores every click and returns false.
     */
    private IApplicationEventsListener mEventMusicControl;

    // State
    private String mNoTrackText;
    /**
     * Starts as false, so the constructor's setNoTrackMode(true) sees a change and actually hides
     * the track controls.
     */
    private boolean mNoTrackMode;

    /**
     * Title position beside the album art, used whenever the list is collapsed or a track is
     * shown.
     */
    private SGVector2f mTitlePostition;
    /**
     * Title position centred across the whole widget, used only when no track is loaded and the
     * music list is expanded.
     */
    private SGVector2f mTitlePostitionNoTrack;

    /**
     * Cached ordered widget list; null means getWidgetsList must rebuild it from the current mode
     * and visibility.
     */
    private List mListWidgets;

    /**
     * Setup order matters: the album art is placed after the music-list button, and each
     * play-panel button is placed from the one set up before it. The title and seek bar go in
     * last, because their width comes from the album art and previous-button positions.
     */
    public MusicControlsWidget(Context context, float screenWidth, float screenHeight) {
        super(new SGVector2f(screenWidth, screenHeight));
        Resources resources = context.getResources();
        String clickable = ", " + resources.getString(R.string.accessibility_state_clickable);
        setupButtonMusicList(resources, clickable);
        setupAlbumPreview(resources, mButtonMusicList);
        setupButtonVolume(resources, null, clickable);
        setupButtonNext(resources, mButtonVolume, clickable);
        setupButtonPlay(resources, mButtonNext, clickable);
        setupButtonPrev(resources, mButtonPlay, clickable);
        // The parental button exists only when the SDK is newer than M; everywhere else it stays
        // null, so every use of it is null-checked.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            setupButtonGoToParental(resources, clickable);
        }
        float leftContentMargin = Utils.getDimension(resources, R.dimen.horizontal_main_content_margin);
        // Left edge of the title area: the album art's right edge plus one content margin.
        float right = mAlbumPreview.getPosition().getX() + leftContentMargin + mAlbumPreview.getSize().getX();
        // Width between that left edge and the previous button, less one more margin; e.g. album
        // at x 100 with width 100, margin 20 and previous at x 600 gives right 220 and width 360.
        float titleWidth = mButtonPrev.getPosition().getX() - leftContentMargin - right;

        setupTitle(resources, titleWidth, right);
        setupSeekbar(resources, titleWidth, right);
        setupBackground(resources);

        //set no track mode since appropriate UI will be setted to default state
        setNoTrackMode(true);
        invalidate();

        CameraVisibilityMaskInstaller.install(this, CameraConsts.UI_CAMERA_VISIBILITY_MASK);
    }

    /**
     * Called after any change to mode or visibility, so the next getWidgetsList call rebuilds the
     * list instead of returning stale entries.
     */
    private void invalidateWidgetsList() {
        mListWidgets = null;
    }

    private void setupAlbumPreview(Resources resources, Button buttonMusicList) {
        // Starts right after the music-list button, separated from it by the music-list margin.
        float left = buttonMusicList.getPosition().getX() + buttonMusicList.getSize().getX() + Utils.getDimension(resources, R.dimen.music_list_button_margin);
        float top = Utils.getDimension(resources, R.dimen.album_image_margin_top);
        // A square filling the widget height minus equal top and bottom margins; e.g. height 120
        // and margin 10 give a 100 by 100 image.
        float albumImageSide = getSize().getY() - top * 2;
        // Starts transparent; setAlbumPreview turns it white once a texture arrives.
        mAlbumPreview = new AccessibilityImageView(albumImageSide, albumImageSide, Color.TRANSPARENT);
        mAlbumPreview.setPosition(left, top);
        mAlbumPreview.setName(resources.getString(R.string.accessibility_album_art));
        addWidget(mAlbumPreview);
    }

    private void setupBackground(Resources resources) {
        // A full-size colour layer added at index 0 through a decorator; the mode methods show and
        // hide it.
        int backgroundColor = resources.getColor(R.color.widget_background);
        mBackground = new SGLayerImage(getSize(), backgroundColor);
        SGWidgetDecorator decorator = new SGWidgetDecorator(this);
        decorator.addLayer(mBackground, 0);
    }

    private void setupButtonGoToParental(Resources resources, String clickable) {
        // The same drawable is loaded twice, once as a texture and once as a bitmap, because the
        // pressed look is a darkened copy of the bitmap.
        SGBitmapTexture2DProperty normalTexture = BitmapLoader.getInstance().getTexture(resources, R.drawable.ic_go_to_parental_button);
        Bitmap buttonBtimap = BitmapLoader.getInstance().getBitmap(resources, R.drawable.ic_go_to_parental_button);
        Bitmap DarkerButtonBitmap = BitmapUtils.getBitmapWithDarkOverlay(resources, buttonBtimap);
        SGBitmapTexture2DProperty darkerTexture = BitmapLoader.getInstance().getTextureFromBitmap(DarkerButtonBitmap);
        float width = normalTexture.getWidth();
        float height = normalTexture.getHeight();
        mButtonGoToParental = new Button(width, height, Color.WHITE);
        mButtonGoToParental.setPreMultipliedEnabled(true);
        mButtonGoToParental.setNormalTexture(normalTexture);
        mButtonGoToParental.setPressedTexture(darkerTexture);
        mButtonGoToParental.setName(Utils.getString(resources, R.string.accessibility_go_to_parental_settings) + clickable);

        // Right-aligned: the widget width minus the button width and the right margin.
        float x = getSize().getX() - width - Utils.getDimension(resources, R.dimen.go_to_parental_button_margin_right);
        float y = (getSize().getY() - height) * 0.5f; // centrify vertically
        mButtonGoToParental.setPosition(x, y);

        mButtonGoToParental.setOnClickListener(this);
        // Hidden at first; only applyMusicListMode shows it, when the list is expanded with no
        // track loaded.
        mButtonGoToParental.setVisibility(SGWidgetVisibility.INVISIBLE);
        addWidget(mButtonGoToParental);
    }

    private void setupButtonMusicList(Resources resources, String clickable) {
        SGBitmapTexture2DProperty normalTextureMusicList = BitmapLoader.getInstance().getTexture(
            resources, R.drawable.ic_list_selector);
        float width = normalTextureMusicList.getWidth();
        float height = normalTextureMusicList.getHeight();

        // A PlayListButton, so it also tints itself grey while pressed.
        mButtonMusicList = new PlayListButton(width, height, Color.WHITE);
        mButtonMusicList.setPreMultipliedEnabled(true);
        mButtonMusicList.setNormalTexture(normalTextureMusicList);
        // The checked state uses the list texture and the unchecked state the closed-folder
        // texture.
        mButtonMusicList.setUnCheckedNormalTexture(
            BitmapLoader.getInstance().getTexture(resources, R.drawable.ic_folder_close_selector));

        mButtonMusicList.setName(resources.getString(
            R.string.accessibility_music_list_checked) + clickable);
        mButtonMusicList.setUncheckedName(resources.getString(
            R.string.accessibility_music_list_unchecked) + clickable);

        // The same dimension sets both the x and y offsets of this button.
        float x = Utils.getDimension(resources, R.dimen.go_to_parental_button_margin_right);
        float y = Utils.getDimension(resources, R.dimen.go_to_parental_button_margin_right);
        mButtonMusicList.setPosition(x, y);

        mButtonMusicList.setOnClickListener(this);
        addWidget(mButtonMusicList);
    }

    private void setupButtonNext(Resources resources, Button buttonVolume, String clickable) {
        SGBitmapTexture2DProperty normalTextureNext = BitmapLoader.getInstance().getTexture(resources, R.drawable.ic_next_selector);
        float width = normalTextureNext.getWidth();
        float height = normalTextureNext.getHeight();
        mButtonNext = new Button(width, height, Color.WHITE);
        mButtonNext.setPreMultipliedEnabled(true);

        mButtonNext.setNormalTexture(normalTextureNext);
        mButtonNext.setPressedTexture(BitmapLoader.getInstance().getTexture(resources, R.drawable.ic_next_selector_down));
        // Placed from its right neighbour: the neighbour's x minus the neighbour's width minus the
        // margin; e.g. volume at x 900 with width 80 and margin 20 puts this at 800.
        float x = buttonVolume.getPosition().getX()
            - buttonVolume.getSize().getX()
            - Utils.getDimension(resources, R.dimen.play_panel_buttons_margin);
        // Centred vertically; e.g. widget height 120 and button height 60 give y 30.
        float y = (getSize().getY() - height) * 0.5f;
        mButtonNext.setPosition(x, y);
        mButtonNext.setName(resources.getString(R.string.accessibility_next) + clickable);

        mButtonNext.setOnClickListener(this);
        addWidget(mButtonNext);
    }

    private void setupButtonPlay(Resources resources, Button buttonNext, String clickable) {
        SGBitmapTexture2DProperty normalTexturePlay = BitmapLoader.getInstance().getTexture(resources, R.drawable.ic_play_selector);
        float width = normalTexturePlay.getWidth();
        float height = normalTexturePlay.getHeight();
        // Toggle: the checked textures and name are the play ones and the unchecked ones are
        // pause, matching the checked-to-onPlayClick mapping in onClick.
        mButtonPlay = new ToggleButton(width, height, Color.WHITE);
        mButtonPlay.setPreMultipliedEnabled(true);
        mButtonPlay.setNormalTexture(normalTexturePlay);
        mButtonPlay.setPressedTexture(BitmapLoader.getInstance().getTexture(resources,
            R.drawable.ic_play_selector_down));

        mButtonPlay.setUnCheckedNormalTexture(BitmapLoader.getInstance().getTexture(resources,
            R.drawable.ic_pause_selector));
        mButtonPlay.setUnCheckedPressedTexture(BitmapLoader.getInstance().getTexture(resources,
            R.drawable.ic_pause_selector_down));

        // Same leftward placement as next, measured from the next button.
        float x = buttonNext.getPosition().getX()
            - buttonNext.getSize().getX()
            - Utils.getDimension(resources, R.dimen.play_panel_buttons_margin);
        float y = (getSize().getY() - height) * 0.5f;
        mButtonPlay.setPosition(x, y);
        mButtonPlay.setName(resources.getString(R.string.accessibility_play_checked) + clickable);

        mButtonPlay.setUncheckedName(resources.getString(R.string.accessibility_play_unchecked) + clickable);
        mButtonPlay.setOnClickListener(this);
        addWidget(mButtonPlay);
    }

    private void setupButtonPrev(Resources resources, Button buttonPlay, String clickable) {
        SGBitmapTexture2DProperty normalTexturePrev = BitmapLoader.getInstance().getTexture(resources, R.drawable.ic_prev_selector);
        float width = normalTexturePrev.getWidth();
        float height = normalTexturePrev.getHeight();
        mButtonPrev = new Button(width, height, Color.WHITE);
        mButtonPrev.setPreMultipliedEnabled(true);
        mButtonPrev.setNormalTexture(normalTexturePrev);
        mButtonPrev.setPressedTexture(BitmapLoader.getInstance().getTexture(resources, R.drawable.ic_prev_selector_down));

        // Same leftward placement, measured from the play button; its x also sets the right end of
        // the title and seek bar.
        float x = buttonPlay.getPosition().getX() - buttonPlay.getSize().getX() - Utils.getDimension(resources, R.dimen.play_panel_buttons_margin);
        float y = (getSize().getY() - height) * 0.5f;
        mButtonPrev.setPosition(x, y);
        mButtonPrev.setName(resources.getString(R.string.accessibility_previous) + clickable);

        mButtonPrev.setOnClickListener(this);
        addWidget(mButtonPrev);
    }

    private void setupButtonVolume(Resources resources, Button button, String clickable) {
        SGBitmapTexture2DProperty normalTextureVolume = BitmapLoader.getInstance().getTexture(resources, R.drawable.ic_volume_selector);
        float width = normalTextureVolume.getWidth();
        float height = normalTextureVolume.getHeight();
        mButtonVolume = new ButtonVolume(width, height, Color.WHITE);
        mButtonVolume.setPreMultipliedEnabled(true);
        mButtonVolume.setNormalTexture(normalTextureVolume);
        mButtonVolume.setPressedTexture(BitmapLoader.getInstance().getTexture(resources,
            R.drawable.ic_volume_selector_down));
        mButtonVolume.setUnCheckedNormalTexture(BitmapLoader.getInstance().getTexture(resources,
            R.drawable.ic_volume_mute_selector));
        mButtonVolume.setUnCheckedPressedTexture(BitmapLoader.getInstance().getTexture(resources,
            R.drawable.ic_volume_mute_selector_down));

        float x;
        // With a neighbour, it is placed left of that neighbour; the constructor passes null, so
        // volume is the rightmost play-panel button.
        if (button != null) {
            x = button.getPosition().getX()
                - button.getSize().getX()
                - Utils.getDimension(resources, R.dimen.play_panel_buttons_margin);
        } else {
            // Right-aligned; e.g. width 1000, button 80 and margin 20 give x 900.
            x = getSize().getX() - width - Utils.getDimension(resources, R.dimen.play_panel_buttons_margin);
        }
        float y = (getSize().getY() - height) * 0.5f;
        mButtonVolume.setPosition(x, y);
        mButtonVolume.setName(resources.getString(R.string.accessibility_volume) + clickable);
        // Both states share one accessible name, so muting does not change what is announced.
        mButtonVolume.setUncheckedName(mButtonVolume.getName());

        mButtonVolume.setOnClickListener(this);
        addWidget(mButtonVolume);
    }

    private void setupSeekbar(Resources resources, float width, float left) {
        Drawable seekbarFull = resources.getDrawable(R.drawable.seekbar_progress, null);
        float seekbarHeight = Utils.getDrawableHeight(seekbarFull);

        mSeekbarControl = new SeekbarControl(resources, new SGVector2f(width, seekbarHeight));
        // Vertically centred in the widget, sharing the title's left edge and width.
        mSeekbarControl.setPosition(left, (getSize().getY() - seekbarHeight) * 0.5f);// align center

        addWidget(mSeekbarControl);
    }

    private void setupTitle(Resources resources, float titleWidth, float left) {
        // Fixed height from resources; its width is the gap computed in the constructor.
        mTitle = new TextWidget(titleWidth, Utils.getDimension(resources,
            R.dimen.image_title_height));
        mNoTrackText = resources.getString(R.string.no_track_title);
        // Shows the placeholder text until setSongTitle replaces it.
        mTitle.setText(mNoTrackText);
        float top = Utils.getDimension(resources, R.dimen.image_title_top_margin);
        mTitlePostition = new SGVector2f(left, top);
        // Centred horizontally; e.g. widget width 1000 and title width 360 give x 320.
        mTitlePostitionNoTrack = new SGVector2f((getSize().getX() - titleWidth) * 0.5f, top);

        mTitle.setPosition(mTitlePostition);
        mTitle.setTextGravity(15);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            Utils.getDimension(resources, R.dimen.widget_list_item_title_text_size));
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTypeface(SGTypeface.SANS_SERIF);
        mTitle.invalidateSize();
        addWidget(mTitle);
    }

    /**
     * Only in no-track mode does the bar change for both states: expanding hides the background
     * and volume, shows the parental button and centres the title, and collapsing undoes all of
     * that.
     */
    public void applyMusicListMode(boolean musicListMode) {
        if (mNoTrackMode) {
            if (musicListMode) {
                // Expanded
                mBackground.setVisibility(false);
                mButtonVolume.setVisibility(SGWidgetVisibility.INVISIBLE);
                if (null != mButtonGoToParental) {
                    mButtonGoToParental.setVisibility(SGWidgetVisibility.VISIBLE);
                }
                mTitle.setPosition(mTitlePostitionNoTrack);
            } else {
                // Collapsed
                mBackground.setVisibility(true);
                mButtonVolume.setVisibility(SGWidgetVisibility.VISIBLE);
                if (null != mButtonGoToParental) {
                    mButtonGoToParental.setVisibility(SGWidgetVisibility.INVISIBLE);
                }
                mTitle.setPosition(mTitlePostition);
            }
            invalidateWidgetsList();
        } else {
            // With a track loaded, only expanding the list does anything, hiding the parental
            // button; collapsing leaves everything as it is.
            if (musicListMode) {
                if (null != mButtonGoToParental) {
                    // List mode
                    mButtonGoToParental.setVisibility(SGWidgetVisibility.INVISIBLE);
                    invalidateWidgetsList();
                }
            }
        }
    }

    /**
     * Detaches the seek-bar listener, every button's click listener and the event listener, so
     * later clicks reach nothing; the parental button is checked for null because it may not
     * exist.
     */
    public void destroy() {
        if (null != mSeekbarControl) {
            mSeekbarControl.setSeekBarListener(null);
        }
        mButtonPrev.setOnClickListener(null);
        mButtonPlay.setOnClickListener(null);
        mButtonNext.setOnClickListener(null);
        mButtonVolume.setOnClickListener(null);
        mButtonMusicList.setOnClickListener(null);
        if (null != mButtonGoToParental) {
            mButtonGoToParental.setOnClickListener(null);
        }
        mEventMusicControl = null;
    }

    public float getSeekBarWidth() {
        // Delegates straight to the seek bar and assumes it was created, which the constructor
        // always does.
        return mSeekbarControl.getSeekBar().getSeekBarWidth();
    }

    /**
     * Builds the list lazily in left-to-right order: music list, album, title, current time, seek
     * bar, duration, previous, play, next, volume, parental. Album, time, seek bar and the play
     * buttons appear only when a track is loaded.
     */
    public List getWidgetsList() {
        if (mListWidgets == null) {
            mListWidgets = new ArrayList<>();
            mListWidgets.add(mButtonMusicList);
            if (!mNoTrackMode) {
                mListWidgets.add(mAlbumPreview);
            }
            mListWidgets.add(mTitle);
            if (!mNoTrackMode) {
                mListWidgets.add(mSeekbarControl.getCurrentTime());
                mListWidgets.add(mSeekbarControl.getSeekBar());
                mListWidgets.add(mSeekbarControl.getDurationTime());

                mListWidgets.add(mButtonPrev);
                mListWidgets.add(mButtonPlay);
                mListWidgets.add(mButtonNext);
            }
            // Visibility is read only when the list is built, so later visibility changes need
            // invalidateWidgetsList to take effect.
            if (mButtonVolume.isVisible()) {
                mListWidgets.add(mButtonVolume);
            }
            if (null != mButtonGoToParental) {
                if (mButtonGoToParental.isVisible()) {
                    mListWidgets.add(mButtonGoToParental);
                }
            }
        }
        return mListWidgets;
    }

    @Override
    public boolean onClick(SGWidget sgWidget) {
        if (null != mEventMusicControl) {
            // The play toggle's checked state is read here to choose between play and pause, so it
            // has already switched for this click.
            if (sgWidget == this.mButtonPlay && mButtonPlay.isChecked()) {
                return mEventMusicControl.onPlayClick();
            } else if (sgWidget == this.mButtonPlay && !mButtonPlay.isChecked()) {
                return mEventMusicControl.onPauseClick();
            } else if (sgWidget == this.mButtonPrev) {
                return mEventMusicControl.onPreviousClick();
            } else if (sgWidget == this.mButtonNext) {
                return mEventMusicControl.onNextClick();
            } else if (sgWidget == this.mButtonVolume) {
                return mEventMusicControl.onVolumeClick();
            } else if (sgWidget == this.mButtonMusicList) {
                return mEventMusicControl.onMusicListClick(mButtonMusicList);
            } else if (sgWidget == this.mButtonGoToParental) {
                return mEventMusicControl.onGoToParentalClick();
            }
        }
        return false;
    }

    /**
     * Sets the art texture and makes the image consume its own clicks, so taps on it are not
     * passed on.
     */
    public void setAlbumPreview(SGBitmapTexture2DProperty texture) {
        mAlbumPreview.setTexture(texture);
        // A new consuming listener is set on every call, replacing the previous one.
        mAlbumPreview.setOnClickListener(new SGClickListener() {
            @Override
            public boolean onClick(SGWidget widget) {
                // Consume the click
                return true;
            }
        });
        // Only a transparent color is replaced with white, so any other color already set is kept.
        if (mAlbumPreview.getColor() == Color.TRANSPARENT) {
            mAlbumPreview.setColor(Color.WHITE);
        }
    }

    public void setCheckedMusickList(boolean toChecked) {
        mButtonMusicList.setChecked(toChecked);
    }

    public void setCheckedPlay(boolean checked) {
        mButtonPlay.setChecked(checked);
    }

    public void setCurrentTime(String time) {
        mSeekbarControl.setCurrentTime(time);
    }

    public void setDurationTime(String time) {
        mSeekbarControl.setDurationTime(time);
    }

    public void setDurationTimeContentDescription(String description) {
        mSeekbarControl.setTimeDescription(description);
    }

    /**
     * Despite the name, this sets the volume toggle's checked state, which chooses between the
     * volume and mute textures.
     */
    public void setEnableVolumeButton(boolean toChecked) {
        mButtonVolume.setChecked(toChecked);
    }

    /**
     * Also passes the listener to the seek bar so seek events reach the same receiver; destroy
     * later clears both.
     */
    public void setEventMusicControl(IApplicationEventsListener eventMusicControl) {
        this.mEventMusicControl = eventMusicControl;
        if (null != mSeekbarControl) {
            mSeekbarControl.setSeekBarListener(mEventMusicControl);
        }
    }

    /**
     * Switches between the no-track layout and the playing layout, but only when the flag actually
     * changes; a repeated value is only logged and keeps the cached list.
     */
    public void setNoTrackMode(boolean noTrackMode) {
        KidsLog.d(TAG, "setNoTrackMode " + noTrackMode + " currentValue = " + mNoTrackMode);
        if (mNoTrackMode != noTrackMode) {
            mNoTrackMode = noTrackMode;
            if (mNoTrackMode) {
                mAlbumPreview.setVisibility(SGWidgetVisibility.INVISIBLE);
                // Entering no-track mode restores the placeholder title but leaves the background,
                // volume and title position to applyMusicListMode.
                mTitle.setText(mNoTrackText);
                mSeekbarControl.setVisibility(SGWidgetVisibility.INVISIBLE);
                mButtonNext.setVisibility(SGWidgetVisibility.INVISIBLE);
                mButtonPlay.setVisibility(SGWidgetVisibility.INVISIBLE);
                mButtonPrev.setVisibility(SGWidgetVisibility.INVISIBLE);
            } else {
                mAlbumPreview.setVisibility(SGWidgetVisibility.VISIBLE);
                mSeekbarControl.setVisibility(SGWidgetVisibility.VISIBLE);
                mButtonNext.setVisibility(SGWidgetVisibility.VISIBLE);
                mButtonPlay.setVisibility(SGWidgetVisibility.VISIBLE);
                mButtonPrev.setVisibility(SGWidgetVisibility.VISIBLE);

                // Leaving no-track mode restores the background, volume button and side title
                // position, which an expanded list in no-track mode may have changed.
                mBackground.setVisibility(true);
                mButtonVolume.setVisibility(SGWidgetVisibility.VISIBLE);
                mTitle.setPosition(mTitlePostition);
            }
            invalidateWidgetsList();
        }
    }

    public void setProgress(float progress) {
        mSeekbarControl.setProgress(progress);
    }

    public void setSongTitle(String songTitle) {
        mTitle.setText(songTitle);
        // Called after the text changes, as in setupTitle, so the widget's size follows the new
        // title.
        mTitle.invalidateSize();
    }

}
