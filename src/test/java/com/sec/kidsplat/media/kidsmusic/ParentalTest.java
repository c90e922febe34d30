/*
 * Tests the parental button, which appears in the navigation list only while the empty music list
 * is shown, and the PIN activity it starts. launch opens the player and fills both fields; widget
 * finds a shown widget by the start of its SGWidget name; tap insists that the widget exists, then
 * taps it on the surface view. touchable reads FLAG_NOT_TOUCHABLE from the window. The tests check
 * that touch is blocked until the player comes back, that it stays open when no activity can take
 * the intent, and that with a track there is no button and play is refused while the parent is
 * expected.
 */
package com.sec.kidsplat.media.kidsmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.samsung.android.sdk.sgi.ui.SGWidget;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The parental button opens the kids home PIN screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ParentalTest {
    /**
     * Set by launch, so tearDown closes it only when a test launched.
     */
    private ActivityController<MusicPlayerActivity> controller;
    private MusicPlayerActivity activity;

    @After
    public void tearDown() {
        if (controller != null) {
            AppHost.close(controller);
        }
    }

    @Test
    public void parentalButtonOpensThePinScreenAndBlocksTouchMeanwhile() {
        // No track is added, so the library is empty and the empty list is what the toggle shows.
        launch(false);
        // The parental button is not in the navigation list until the empty list is opened.
        assertNull(parentalButton());
        tap(widget(R.string.accessibility_music_list_checked));
        tap(parentalButton());

        Intent pin = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals("com.sec.android.app.kidshome", pin.getComponent().getPackageName());
        assertEquals("com.sec.kidsplat.parentalcontrol.ui.PincodeActivity", pin.getComponent().getClassName());
        assertEquals("Confirm", pin.getStringExtra("pincode_mode"));
        assertEquals("KidsMusic", pin.getStringExtra("pincode_from"));
        assertTrue(activity.isGoingToParental());
        // Touch stays blocked while the player waits for the PIN screen.
        assertFalse(touchable());

        // The PIN screen covers the player and then closes.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isGoingToParental());
        assertTrue(touchable());
    }

    @Test
    public void withoutKidsHomeTheButtonRecovers() {
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException; the PIN activity isn't registered here, so that path is what
        // gets exercised.
        shadowOf(AppHost.app()).checkActivities(true);
        launch(false);
        tap(widget(R.string.accessibility_music_list_checked));
        tap(parentalButton());

        // Nothing was started, the flag is back to false, touch works, and the activity goes on
        // running.
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
        assertFalse(activity.isGoingToParental());
        assertTrue(touchable());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withATrackTheListHasNoParentalButtonAndPlayWaitsForTheParent() throws Exception {
        AppHost.addTrack("Little train", "2026-12-03 09:00:00");
        launch(true);
        tap(widget(R.string.accessibility_music_list_checked));
        assertTrue(activity.mApplicationController.isInMusicListScene());
        assertNull(parentalButton());

        // With playback paused and the going-to-parental flag set, onPlayClick returns false and
        // does not resume playback.
        activity.mApplicationController.pause();
        activity.setIsGoingToParental(true);
        assertFalse(activity.mApplicationController.onPlayClick());
        assertFalse(activity.mApplicationController.isPlaying());
    }

    private void launch(boolean withTrack) {
        AppHost.grantPermissions();
        AppHost.giveMediaDuration();
        controller = AppHost.launch();
        activity = controller.get();
        if (withTrack) {
            // Only the launch with a track waits for playback; an empty library never plays.
            assertTrue(AppHost.idleUntil(activity.mApplicationController::isPlaying));
        }
    }

    private boolean touchable() {
        // Touchable means the bit is clear in the window's flags.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
    }

    private SGWidget parentalButton() {
        return widget(R.string.accessibility_go_to_parental_settings);
    }

    /** The shown widget whose spoken name starts with the given text. */
    private SGWidget widget(int nameId) {
        // Matches on getName, not on the accessibility string, and returns null when nothing
        // matches, so parentalButton can be asserted absent.
        for (Object widget : activity.mApplicationController.getAccessibilityNavigationList()) {
            String name = ((SGWidget) widget).getName();
            if (name != null && name.startsWith(activity.getString(nameId))) {
                return (SGWidget) widget;
            }
        }
        return null;
    }

    private void tap(SGWidget widget) {
        assertNotNull(widget);
        ViewGroup content = activity.findViewById(android.R.id.content);
        AppHost.tapWidget(content.getChildAt(0), widget);
    }
}
