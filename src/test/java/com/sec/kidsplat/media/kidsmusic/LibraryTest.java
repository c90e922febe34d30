/*
 * Tests how the player builds its track library from files added through AppHost: tracks are
 * ordered newest first, files that no longer exist are dropped, and the starting track is the last
 * played song saved for kid 1. Two tests launch the activity and check playback, the loading popup
 * and the spoken control names. The other two call MusicListController.loadAudio directly, with no
 * activity. tearDown closes the activity only when a test launched one, and it always clears the
 * shared list controller so loaded tracks don't carry over between tests.
 */
package com.sec.kidsplat.media.kidsmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.sdk.sgi.ui.SGWidget;
import com.sec.kidsplat.media.kidsmusic.accessiibility.BaseAccessibilityView;
import com.sec.kidsplat.media.kidsmusic.controller.MediaPlayerController;
import com.sec.kidsplat.media.kidsmusic.controller.MusicListController;
import com.sec.kidsplat.media.kidsmusic.entity.Audio;
import com.sec.kidsplat.media.kidsmusic.musiclist.NoMusicListView;
import com.sec.kidsplat.media.kidsmusic.util.music.LastPlayedSong;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

/** The library loaded by startMusicTask, and the no-track mode of an empty one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class LibraryTest {
    /**
     * Set only by the tests that launch the activity; it stays null in the loadAudio-only tests,
     * which is why tearDown checks it.
     */
    private ActivityController<MusicPlayerActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            AppHost.close(controller);
        }
        // getInstance hands out one shared controller, so clearing it makes the next test load its
        // library from scratch instead of reusing this test's tracks and current pick.
        MusicListController.clearInstance();
    }

    /** The given part of each track, in the list's order. */
    private static List<String> each(List<?> audios, Function<Audio, String> part) {
        // Each element is cast to Audio, so a list holding anything else fails here with
        // ClassCastException.
        List<String> parts = new ArrayList<>();
        for (Object audio : audios) {
            parts.add(part.apply((Audio) audio));
        }
        return parts;
    }

    private static List<String> spoken(List<?> widgets) {
        // Maps each widget to its accessibility string in list order, so a whole row of controls
        // can be compared as plain text.
        List<String> texts = new ArrayList<>();
        for (Object widget : widgets) {
            texts.add(((BaseAccessibilityView) widget).getAccessibilityString());
        }
        return texts;
    }

    @Test
    public void theKidsAudioLoadsNewestFirstAndTheLastPlayedSongPlays() throws Exception {
        AppHost.grantPermissions();
        AppHost.giveMediaDuration();
        // The timestamps, not the order of adding, decide the list order: train is newest, then
        // stars, then rain, which is the order checked below.
        String rain = AppHost.addTrack("Rain song", "2026-12-01 09:00:00");
        String train = AppHost.addTrack("Little train", "2026-12-03 09:00:00");
        String stars = AppHost.addTrack("Counting stars", "2026-12-02 09:00:00");
        // This track has the newest timestamp, but its file is deleted before launch, so it must
        // not appear in the loaded list even though it would sort first.
        assertTrue(new File(AppHost.addTrack("Gone song", "2026-12-04 09:00:00")).delete());
        // Saving stars as kid 1's last played song makes it the starting track over the newer
        // train.
        LastPlayedSong.saveLastPlayedSong(AppHost.app(), stars, 1);

        controller = AppHost.launch();
        ApplicationController app = controller.get().mApplicationController;
        // Runs the looper until playback starts; asserting here makes a failure to start show up
        // before the later checks.
        assertTrue(AppHost.idleUntil(app::isPlaying));

        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof LoadingPopup);
        // The latest dialog is the loading popup, which has already been dismissed once loading
        // finished.
        assertFalse(popup.isShowing());
        assertEquals(Arrays.asList(train, stars, rain), each(MusicListController.getInstance(AppHost.app()).getAudioData(), Audio::getPath));
        assertEquals(stars, app.mCurrentAudio.getPath());
        ShadowMediaPlayer player = shadowOf(MediaPlayerController.getInstance());
        // The shadow player's data source shows that the file actually handed to the media player
        // is the stars file.
        assertEquals(DataSource.toDataSource(stars), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertTrue(spoken(app.mControlsWidget.getWidgetsList()).contains("Counting stars"));
    }

    @Test
    public void anEmptyLibraryShowsNoTrackModeAndTheEmptyList() throws Exception {
        // No track is added, so the library is empty and the player starts in no-track mode.
        AppHost.grantPermissions();
        controller = AppHost.launch();
        ApplicationController app = controller.get().mApplicationController;
        // The first child of the content view is the surface view that AppHost.tapWidget sends its
        // touches to.
        View view = ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);

        assertFalse(app.isPlaying());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // In no-track mode the controls shrink to the list toggle, the no-music text and the
        // volume button.
        assertEquals(Arrays.asList("Show music list, Button", "No music", "Volume, Button"), spoken(app.mControlsWidget.getWidgetsList()));

        // The parent's children are read by index, as MainScreenTest lists them: 1 is the bird
        // scene, 2 the music list view and 3 the no-music list view.
        SGWidget root = app.mControlsWidget.getParent();
        AppHost.tapWidget(view, MainScreenTest.widget(app, R.string.accessibility_music_list_checked));
        NoMusicListView empty = (NoMusicListView) root.getWidget(3);
        assertTrue(empty.isVisible());
        assertFalse(root.getWidget(2).isVisible());
        assertFalse(root.getWidget(1).isVisible());
        // The empty list, without the volume button, with the parental button.
        List<String> shown = spoken(app.getAccessibilityNavigationList());
        // The empty list's own spoken text comes last in navigation order; shown.toString() is the
        // failure message, so a mismatch prints the whole list.
        assertEquals(shown.toString(), empty.getAccessibilityString(), shown.get(shown.size() - 1));
        assertFalse(shown.contains("Volume, Button"));
        // Built in the same "name, state" form as the other entries, such as "Volume, Button".
        String parental = AppHost.app().getString(R.string.accessibility_go_to_parental_settings) + ", "
                + AppHost.app().getString(R.string.accessibility_state_clickable);
        assertTrue(shown.toString(), shown.contains(parental));

        // A track that arrives meanwhile ends no-track mode: the volume button comes back in the parental button's place.
        AppHost.giveMediaDuration();
        AppHost.addTrack("Rain song", "2026-12-01 09:00:00");
        // The track is added after launch; waiting for playback shows that it is picked up without
        // relaunching the activity.
        assertTrue(AppHost.idleUntil(app::isPlaying));
        shown = spoken(app.getAccessibilityNavigationList());
        assertTrue(shown.toString(), shown.contains("Volume, Button"));
        assertFalse(shown.toString(), shown.contains(parental));
    }

    /** The last played song of the kid is picked; an unknown or missing one falls back to the newest. */
    @Test
    public void theLastPlayedPick() throws Exception {
        // There is no activity and no permission grant here; loadAudio is called directly on the
        // shared controller.
        String older = AppHost.addTrack("Rain song", "2026-12-01 09:00:00");
        String newer = AppHost.addTrack("Little train", "2026-12-02 09:00:00");
        MusicListController list = MusicListController.getInstance(AppHost.app());

        list.loadAudio();
        // With no saved song, the pick is the newest track.
        assertEquals(newer, list.getCurrent().getPath());

        LastPlayedSong.saveLastPlayedSong(AppHost.app(), older, 1);
        list.loadAudio();
        assertEquals(older, list.getCurrent().getPath());

        // Another kid's last song is not this kid's.
        LastPlayedSong.saveLastPlayedSong(AppHost.app(), newer, 2);
        list.loadAudio();
        // Saving a song for kid 2 leaves kid 1's pick, the older track, unchanged.
        assertEquals(older, list.getCurrent().getPath());

        // Once the saved song's file is gone, loadAudio falls back to the newest track, and the
        // cursor counts only the one remaining file.
        assertTrue(new File(older).delete());
        list.loadAudio();
        assertEquals(newer, list.getCurrent().getPath());
        assertEquals(1, list.getCursorAudioSize());
    }

    /** With no media-store row, the title is the file name without its extension, if it has one. */
    @Test
    public void aTrackIsTitledByItsFileName() throws Exception {
        // addFile, unlike addTrack, gives no media-store row, so the title has to come from the
        // file name.
        AppHost.addFile("Rain song.mp3", "2026-12-01 09:00:00");
        AppHost.addFile("Lullaby", "2026-12-02 09:00:00");
        MusicListController list = MusicListController.getInstance(AppHost.app());

        list.loadAudio();
        // Lullaby is newer, so it is first and its name is kept whole; "Rain song.mp3" loses its
        // extension.
        assertEquals(Arrays.asList("Lullaby", "Rain song"), each(list.getAudioData(), audio -> audio.getMetadata().getTitle()));
    }
}
