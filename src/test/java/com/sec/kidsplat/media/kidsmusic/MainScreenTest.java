package com.sec.kidsplat.media.kidsmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.sdk.sgi.base.SGVector3f;
import com.samsung.android.sdk.sgi.ui.SGWidget;
import com.sec.kidsplat.media.kidsmusic.accessiibility.BaseAccessibilityView;
import com.sec.kidsplat.media.kidsmusic.controller.MediaPlayerController;
import com.sec.kidsplat.media.kidsmusic.musiccontrol.MusicControlsWidget;
import com.sec.kidsplat.media.kidsmusic.musiccontrol.TextWidget;
import com.sec.kidsplat.media.kidsmusic.musiccontrol.VolumeSeekBar;
import com.sec.kidsplat.media.kidsmusic.musiclist.MusicListView;
import com.sec.kidsplat.media.kidsmusic.musiclist.NoMusicListView;
import com.sec.kidsplat.media.kidsmusic.view.BirdBackground;
import com.sec.kidsplat.media.kidsmusic.view.BirdLocalScene;
import com.sec.kidsplat.media.kidsmusic.view.BirdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/** The main screen built on the surface's first size, and taps reaching the controller. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MainScreenTest {
    private ActivityController<MusicPlayerActivity> controller;

    @After
    public void tearDown() {
        AppHost.close(controller);
    }

    /** The widget of the navigation list whose spoken text starts with the given string. */
    static SGWidget widget(ApplicationController app, int nameId) {
        String name = AppHost.app().getString(nameId);
        for (Object widget : app.getAccessibilityNavigationList()) {
            String widgetName = ((BaseAccessibilityView) widget).getAccessibilityString();
            if (widgetName != null && widgetName.startsWith(name)) {
                return (SGWidget) widget;
            }
        }
        throw new AssertionError("no widget named " + name);
    }

    private static List<String> names(Collection<?> widgets) {
        List<String> names = new ArrayList<>();
        for (Object widget : widgets) {
            names.add(((BaseAccessibilityView) widget).getAccessibilityString());
        }
        return names;
    }

    @Test
    public void theFirstSizeBuildsTheScreenAndTapsReachTheController() throws Exception {
        AppHost.grantPermissions();
        AppHost.giveMediaDuration();
        AppHost.addTrack("Rain song", "2026-12-01 09:00:00");
        controller = AppHost.launch();
        ApplicationController app = controller.get().mApplicationController;
        View view = ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(view instanceof BirdView);
        assertTrue(AppHost.idleUntil(app::isPlaying));

        // The scene, both list views, the controls, the volume bar and the theme background behind them all.
        SGWidget root = app.mControlsWidget.getParent();
        List<Class<?>> kinds = new ArrayList<>();
        for (int i = 0; i < root.getWidgetsCount(); i++) {
            kinds.add(root.getWidget(i).getClass());
        }
        assertEquals(Arrays.asList(BirdBackground.class, BirdLocalScene.class, MusicListView.class, NoMusicListView.class,
                MusicControlsWidget.class, VolumeSeekBar.class), kinds);
        assertEquals(Arrays.asList(true, true, false, false, true, false), Arrays.asList(root.getWidget(0).isVisible(),
                root.getWidget(1).isVisible(), root.getWidget(2).isVisible(), root.getWidget(3).isVisible(),
                root.getWidget(4).isVisible(), root.getWidget(5).isVisible()));
        // The controls: list toggle, album art, title, times and seek bar, previous, play/pause, next, volume, and
        // the parental button (hidden until the empty list is shown).
        assertEquals(9, app.mControlsWidget.getWidgetsCount());
        List<String> controls = new ArrayList<>();
        for (Object widget : app.mControlsWidget.getWidgetsList()) {
            // The times and the title as they are written (the duration also has a spoken form, set once prepared).
            controls.add(widget instanceof TextWidget ? ((TextWidget) widget).getText()
                    : ((BaseAccessibilityView) widget).getAccessibilityString());
        }
        assertTrue(controls.get(3), controls.remove(3).matches("00:0\\d"));
        assertEquals(Arrays.asList("Show music list, Button", "Album art", "Rain song", "Song progress", "03:00",
                "Previous, Button", "Pause, Button", "Next, Button", "Volume, Button"), controls);
        String tambourine = AppHost.app().getString(R.string.instrument_general_0076);
        List<String> musicTheme = names(((BirdBackground) root.getWidget(0)).getWidgetsList());
        assertTrue(musicTheme.toString(), musicTheme.get(0).startsWith(tambourine));

        // The play button's place toggles playback through onPlayClick (and onPauseClick).
        ShadowMediaPlayer player = shadowOf(MediaPlayerController.getInstance());
        AppHost.tapWidget(view, widget(app, R.string.accessibility_play_unchecked));
        assertFalse(app.isPlaying());
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        AppHost.tapWidget(view, widget(app, R.string.accessibility_play_checked));
        assertTrue(app.isPlaying());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        // The bird's place (the middle of its touchable area) reaches onBirdClick: the next theme comes.
        BirdLocalScene bird = (BirdLocalScene) root.getWidget(1);
        RectF area = bird.getAccessibilitySize();
        SGVector3f place = bird.getRelativeTransform(null).transformVector(new SGVector3f(area.centerX(), area.centerY()));
        AppHost.tap(view, place.getX(), place.getY());
        BirdBackground background = (BirdBackground) root.getWidget(0);
        // The theme is swapped when the hide animation of the old one ends.
        assertTrue(AppHost.idleUntil(() -> !names(background.getWidgetsList()).equals(musicTheme)));
        List<String> nextTheme = names(background.getWidgetsList());
        assertFalse(nextTheme.toString().contains(tambourine));
    }
}
