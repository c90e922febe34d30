/*
 * Checks that tracks added through the provider reach the player's list. The player is launched
 * with no music. A track added while it is resumed is loaded at once and starts playing. A track
 * added while it is paused only sets the activity's refresh flag, and the list catches up on
 * resume.
 */
package com.sec.kidsplat.media.kidsmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sec.kidsplat.media.kidsmusic.controller.MusicListController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A parent's app adds music through the sideloaded provider; the player reloads its list
 * at once, or on its return when it was paused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ProviderReloadTest {
    private ActivityController<MusicPlayerActivity> controller;

    @After
    public void tearDown() {
        // The controller stays null if the test fails before launching, so there is nothing to
        // close.
        if (controller != null) {
            AppHost.close(controller);
        }
    }

    @Test
    public void providerChangeReloadsTheListAtOnceOrOnResume() throws Exception {
        AppHost.grantPermissions();
        AppHost.giveMediaDuration();
        controller = AppHost.launch();
        MusicPlayerActivity activity = controller.get();
        MusicListController list = MusicListController.getInstance(activity);
        assertFalse(list.hasMusic());

        AppHost.addTrack("Rain song", "2026-12-01 09:00:00");
        assertTrue(AppHost.idleUntil(() -> activity.mApplicationController.isPlaying()));
        assertEquals(1, list.getCursorAudioSize());
        // The flag stays false because the reload already happened while the activity was resumed.
        assertFalse(activity.mIsRefreshNeeded);

        controller.pause();
        AppHost.addTrack("Little train", "2026-12-03 09:00:00");
        AppHost.idle();
        // While paused, the change is only recorded: the flag is set and the list still holds one
        // track.
        assertTrue(activity.mIsRefreshNeeded);
        assertEquals(1, list.getCursorAudioSize());

        controller.resume();
        // Resuming with the flag set reloads the list, which then counts both tracks.
        assertTrue(AppHost.idleUntil(() -> list.getCursorAudioSize() == 2));
    }
}
