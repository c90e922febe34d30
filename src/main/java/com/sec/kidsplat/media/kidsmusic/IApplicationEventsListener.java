/*
 * Declares the callbacks through which the UI reports user actions. It joins the theme, seek bar
 * and volume listener contracts with one boolean-returning method per control, and the music-list
 * toggle also receives the toggle button that was pressed.
 */
package com.sec.kidsplat.media.kidsmusic;

import com.sec.kidsplat.media.kidsmusic.entity.IThemeEventListener;
import com.sec.kidsplat.media.kidsmusic.musiccontrol.ISeekBarListener;
import com.sec.kidsplat.media.kidsmusic.musiccontrol.IVolumeListener;
import com.sec.kidsplat.media.kidsmusic.musiccontrol.ToggleButton;

public interface IApplicationEventsListener extends IThemeEventListener, ISeekBarListener, IVolumeListener {
    boolean onPlayClick();

    boolean onPauseClick();

    boolean onNextClick();

    boolean onPreviousClick();

    boolean onGoToParentalClick();

    boolean onBirdClick();

    boolean onMusicListClick(ToggleButton button);

    boolean onVolumeClick();
}
