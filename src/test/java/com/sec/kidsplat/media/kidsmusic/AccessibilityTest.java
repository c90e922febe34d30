/*
 * Drives the music player under Robolectric with a shadowed accessibility manager that has touch
 * exploration on, as a screen reader does. The tests check what the player speaks and how its
 * navigation list is ordered. Each test calls launch first, and tearDown closes the activity
 * through AppHost. Hover events go to the content view's first child. Focus goes through that
 * view's node provider, with the widget's index in the navigation list as its virtual id. Spoken
 * text is read back from the events the shadow manager recorded.
 */
package com.sec.kidsplat.media.kidsmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import com.samsung.android.sdk.sgi.base.SGVector3f;
import com.samsung.android.sdk.sgi.ui.SGWidget;
import com.sec.kidsplat.media.kidsmusic.accessiibility.AccessibilityController;
import com.sec.kidsplat.media.kidsmusic.accessiibility.BaseAccessibilityView;
import com.sec.kidsplat.media.kidsmusic.entity.InstrumentWidget;
import com.sec.kidsplat.media.kidsmusic.musiccontrol.SeekBar;
import com.sec.kidsplat.media.kidsmusic.musiccontrol.SeekbarControl;
import com.sec.kidsplat.media.kidsmusic.musiccontrol.TextWidget;
import com.sec.kidsplat.media.kidsmusic.musiccontrol.VolumeSeekBar;
import com.sec.kidsplat.media.kidsmusic.musiclist.listview.AlbumIconView;
import com.sec.kidsplat.media.kidsmusic.view.BirdLocalScene;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAccessibilityManager;

import java.util.List;

/** Exploring the screen by touch with a screen reader. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class AccessibilityTest {
    private ActivityController<MusicPlayerActivity> controller;
    private MusicPlayerActivity activity;
    /**
     * First child of the content view: the surface that receives the hover events, the taps and
     * the node-provider actions.
     */
    private View birdView;
    /**
     * Shadow of the system AccessibilityManager; lastSpoken and the silence check read its list of
     * sent events.
     */
    private ShadowAccessibilityManager screenReader;

    @After
    public void tearDown() {
        // Null when launch threw before the activity was built, so there is nothing to close.
        if (controller != null) {
            AppHost.close(controller);
        }
    }

    @Test
    public void hoveringSpeaksTheWidgetsAndFramesTheFocusedOne() throws Exception {
        launch(true);
        SGWidget play = widget(activity.getString(R.string.accessibility_play_unchecked));
        hover(MotionEvent.ACTION_HOVER_ENTER, center(play));
        assertEquals(play.getName(), lastSpoken(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER));

        focus(play);
        assertSame(play, AccessibilityController.getInstance().getAccessibilityFocus());
        // Once focused, the play widget carries exactly one child, as wide as itself, which is the
        // focus frame.
        assertEquals(1, play.getWidgetsCount());
        assertEquals(play.getSize().getX(), play.getWidget(0).getSize().getX(), 0f);

        TextWidget duration = seekbarControl().getDurationTime();
        hover(MotionEvent.ACTION_HOVER_MOVE, center(duration));
        // The track has AppHost.DURATION, 180000 ms, so the duration is spoken as three minutes in
        // words.
        assertEquals("3 minutes 0 seconds", lastSpoken(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER));
        focus(duration);
        // Moving focus takes the frame off the previous widget, so only the focused widget is
        // framed.
        assertEquals(0, play.getWidgetsCount());
        assertEquals(1, duration.getWidgetsCount());

        // Tapping the volume button opens the slider, which then joins the navigation list and can
        // be found by type.
        tap(widget(activity.getString(R.string.accessibility_volume)));
        VolumeSeekBar volume = find(VolumeSeekBar.class);
        assertNotNull(volume);
        int level = ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
        hover(MotionEvent.ACTION_HOVER_MOVE, center(volume));
        // The spoken value is the raw music stream level read from AudioManager.
        assertEquals("Volume, " + level + ", Slider", lastSpoken(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER));
    }

    @Test
    public void durationsAreSpokenInWords() {
        launch(true);
        ApplicationController app = activity.mApplicationController;
        TextWidget duration = seekbarControl().getDurationTime();
        // 3725000 ms is 3725 s. The clock text shows 62:05 because it does not roll minutes into
        // hours, while the spoken form splits off 1 hour, leaving 2 minutes 5 seconds.
        app.setDurationTime(3725000);
        assertEquals("62:05", duration.getText());
        assertEquals("1 hour 2 minutes 5 seconds", duration.getAccessibilityString());
        app.setDurationTime(61000);
        // 61000 ms checks the singular unit names.
        assertEquals("1 minute 1 second", duration.getAccessibilityString());
        app.setDurationTime(2000);
        // With no hours or minutes, only the seconds are spoken.
        assertEquals("2 seconds", duration.getAccessibilityString());
    }

    @Test
    public void navigationGoesControlsThenVolumeThenTheShownScene() throws Exception {
        launch(true);
        List<?> scene = activity.mApplicationController.getAccessibilityNavigationList();
        assertEquals(activity.getString(R.string.accessibility_music_list_checked) + ", "
                + activity.getString(R.string.accessibility_state_clickable), ((SGWidget) scene.get(0)).getName());
        assertTrue(((SGWidget) scene.get(9)).getName().startsWith(activity.getString(R.string.accessibility_volume)));
        for (int i = 10; i < 16; i++) {
            assertTrue(scene.get(i) instanceof InstrumentWidget);
        }
        assertTrue(scene.get(16) instanceof BirdLocalScene);
        // Entry 0 is the music-list button and entry 9 the volume button. Entries 10 to 15 are the
        // six instrument widgets and 16 is the bird scene, 17 in all.
        assertEquals(17, scene.size());

        // No widget is spoken where none lies, nor anywhere without touch exploration.
        int spoken = screenReader.getSentAccessibilityEvents().size();
        // The point (2, 718) lies near the bottom-left corner of the 1280x720 mdpi screen, where
        // the test expects no widget.
        hover(MotionEvent.ACTION_HOVER_ENTER, new float[] {2, 718});
        screenReader.setTouchExplorationEnabled(false);
        hover(MotionEvent.ACTION_HOVER_MOVE, center((SGWidget) scene.get(16)));
        // Only events sent after the count taken before the two hovers are checked, so earlier
        // announcements are left out.
        for (AccessibilityEvent event : screenReader.getSentAccessibilityEvents().subList(spoken,
                screenReader.getSentAccessibilityEvents().size())) {
            assertNull(event.getContentDescription());
        }
        // Touch exploration is turned back on so the later steps explore by touch again.
        screenReader.setTouchExplorationEnabled(true);

        activity.mApplicationController.onVolumeClick();
        List<?> withVolume = activity.mApplicationController.getAccessibilityNavigationList();
        assertTrue(withVolume.get(10) instanceof VolumeSeekBar);
        // The open slider sits right after the volume button and adds one entry.
        assertEquals(18, withVolume.size());

        activity.mApplicationController.onVolumeClick();
        tap((SGWidget) scene.get(0));
        List<?> list = activity.mApplicationController.getAccessibilityNavigationList();
        // With the music list shown, its album icons follow the controls at index 10 and the bird
        // scene no longer ends the list. The assert message names the entry found there.
        assertTrue(list.get(10).toString(), list.get(10) instanceof AlbumIconView);
        assertFalse(list.get(list.size() - 1) instanceof BirdLocalScene);
    }

    /**
     * Permissions, media duration, the optional track and the enabled shadow manager are all set
     * before AppHost.launch, so they are in place when the activity starts.
     */
    private void launch(boolean withTrack) {
        AppHost.grantPermissions();
        AppHost.giveMediaDuration();
        try {
            if (withTrack) {
                AppHost.addTrack("Little train", "2026-12-03 09:00:00");
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        AccessibilityManager manager = (AccessibilityManager) AppHost.app().getSystemService(Context.ACCESSIBILITY_SERVICE);
        screenReader = shadowOf(manager);
        screenReader.setEnabled(true);
        screenReader.setTouchExplorationEnabled(true);
        controller = AppHost.launch();
        activity = controller.get();
        if (withTrack) {
            // With a track, the test waits up to two seconds for playback, so the later checks see
            // the playing state.
            assertTrue(AppHost.idleUntil(activity.mApplicationController::isPlaying));
        }
        birdView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private void hover(int action, float[] point) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer hover at the given surface point, with both times set to now; the
        // touch-screen source marks it as sent by touch exploration.
        MotionEvent event = MotionEvent.obtain(now, now, action, point[0], point[1], 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        // Hover events reach a View as generic motion events, not as touch events.
        birdView.dispatchGenericMotionEvent(event);
    }

    /** What the screen reader does with a hovered widget: it puts its focus there. */
    private void focus(SGWidget widget) {
        // The test uses the widget's index in the navigation list as its virtual view id in the
        // node provider.
        int id = activity.mApplicationController.getAccessibilityNavigationList().indexOf(widget);
        assertTrue(birdView.getAccessibilityNodeProvider()
                .performAction(id, AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null));
    }

    private String lastSpoken(int type) {
        List<AccessibilityEvent> events = screenReader.getSentAccessibilityEvents();
        // Scans from newest to oldest and returns the first event of the given type.
        // String.valueOf turns a missing description into "null", and null is returned only when
        // no event of that type was sent.
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).getEventType() == type) {
                return String.valueOf(events.get(i).getContentDescription());
            }
        }
        return null;
    }

    private SeekbarControl seekbarControl() {
        // The seek bar's parent is taken to be the SeekbarControl that holds the duration text.
        return (SeekbarControl) find(SeekBar.class).getParent();
    }

    /**
     * Returns the first navigation entry of the given type, or null when none is shown, so callers
     * assert non-null where the entry must exist.
     */
    private <T> T find(Class<T> type) {
        for (Object widget : activity.mApplicationController.getAccessibilityNavigationList()) {
            if (type.isInstance(widget)) {
                return type.cast(widget);
            }
        }
        return null;
    }

    private SGWidget widget(String namePrefix) {
        for (Object widget : activity.mApplicationController.getAccessibilityNavigationList()) {
            // Every navigation entry is cast to BaseAccessibilityView; entries with no
            // accessibility string are skipped.
            String name = ((BaseAccessibilityView) widget).getAccessibilityString();
            if (name != null && name.startsWith(namePrefix)) {
                return (SGWidget) widget;
            }
        }
        // The failure names the missing prefix instead of surfacing later as a
        // NullPointerException.
        throw new AssertionError("no widget " + namePrefix);
    }

    private void tap(SGWidget widget) {
        AppHost.tapWidget(birdView, widget);
    }

    private static float[] center(SGWidget widget) {
        // The half-size point in the widget's own space is mapped through
        // getRelativeTransform(null), giving the widget's centre in the coordinates that hover
        // events and taps use.
        SGVector3f p = widget.getRelativeTransform(null)
                .transformVector(new SGVector3f(widget.getSize().getX() / 2, widget.getSize().getY() / 2, 0));
        return new float[] {p.getX(), p.getY()};
    }
}
