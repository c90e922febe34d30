/*
 * Plays the host's part without asserting anything. It grants permissions, gives media a duration
 * and adds three tracks, then launches the player and waits for it to start playing. It prints
 * each item of the accessibility navigation list, followed by whether the player is playing.
 */
package com.sec.kidsplat.media.kidsmusic;

import com.sec.kidsplat.media.kidsmusic.accessiibility.BaseAccessibilityView;
import com.sec.kidsplat.media.kidsmusic.musiccontrol.TextWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start: plays the host's part, launches the player under Robolectric and prints what its screen holds.
 * Run it with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        AppHost.grantPermissions();
        AppHost.giveMediaDuration();
        AppHost.addTrack("Rain song", "2026-12-01 09:00:00");
        AppHost.addTrack("Counting stars", "2026-12-02 09:00:00");
        AppHost.addTrack("Little train", "2026-12-03 09:00:00");

        MusicPlayerActivity activity = AppHost.launch().get();
        ApplicationController controller = activity.mApplicationController;
        // The wait's outcome is ignored; the list and the playing state are printed either way.
        AppHost.idleUntil(controller::isPlaying);

        System.out.println("Kids Music is showing (the controls, then the theme's items and the bird):");
        for (Object widget : controller.getAccessibilityNavigationList()) {
            // A TextWidget prints its text; every other item is taken to be a
            // BaseAccessibilityView and prints its accessibility string.
            System.out.println("  " + (widget instanceof TextWidget ? ((TextWidget) widget).getText()
                    : ((BaseAccessibilityView) widget).getAccessibilityString()));
        }
        System.out.println("Playing: " + controller.isPlaying());
    }
}
