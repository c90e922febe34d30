/*
 * Drives the player's transport controls under Robolectric and checks the shadow MediaPlayer's
 * data source, state and position. It taps scene widgets and drags across the seek bar by
 * dispatching touch events to the view that hosts them. setUp adds three tracks, launches the
 * player and waits until the newest track plays, so every test starts from tracks[0] playing.
 * Helpers look up buttons in the controls widget list by their accessibility name, the seek bar by
 * its type, and the current-time label by its place just before the seek bar. Playback time and
 * label ticks advance only when the main looper is idled for a span of fake time.
 */
package com.sec.kidsplat.media.kidsmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.sdk.sgi.base.SGVector3f;
import com.samsung.android.sdk.sgi.ui.SGWidget;
import com.sec.kidsplat.media.kidsmusic.controller.MediaPlayerController;
import com.sec.kidsplat.media.kidsmusic.musiccontrol.SeekBar;
import com.sec.kidsplat.media.kidsmusic.musiccontrol.TextWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

/** Play/pause, next, previous, seeking by drag, the ticking time, the next track at the end, the IO-error toast. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PlaybackTest {
    private ActivityController<MusicPlayerActivity> controller;
    private ApplicationController app;
    private View birdView;
    /** The tracks as the list orders them, newest first. */
    private final String[] tracks = new String[3];

    @Before
    public void setUp() throws Exception {
        AppHost.grantPermissions();
        AppHost.giveMediaDuration();
        // Filled from index 2 down, so the track added last ends up at index 0 and the array
        // matches the list's order.
        tracks[2] = AppHost.addTrack("Rain song", "2026-12-01 09:00:00");
        tracks[1] = AppHost.addTrack("Counting stars", "2026-12-02 09:00:00");
        tracks[0] = AppHost.addTrack("Little train", "2026-12-03 09:00:00");
        controller = AppHost.launch();
        app = controller.get().mApplicationController;
        // Taps and drags are dispatched to this first child of the content view, which hosts the
        // widgets.
        birdView = ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        // Playback starts by itself at launch, and the newest track is the one it starts with.
        assertTrue(AppHost.idleUntil(app::isPlaying));
        assertEquals(tracks[0], playing());
    }

    @After
    public void tearDown() {
        AppHost.close(controller);
    }

    @Test
    public void playPauseNextPreviousDragTickAndNextAtTheEnd() {
        // While playing, the play button's name begins with the unchecked string; once paused it
        // carries the checked one, so the same button is looked up by its other name.
        tap(button(R.string.accessibility_play_unchecked));
        assertFalse(app.isPlaying());
        assertEquals(ShadowMediaPlayer.State.PAUSED, player().getState());
        tap(button(R.string.accessibility_play_checked));
        assertTrue(app.isPlaying());

        // Next and previous load another file and start it asynchronously, so each step waits for
        // both the playing flag and the expected data source.
        tap(button(R.string.accessibility_next));
        assertTrue(AppHost.idleUntil(() -> app.isPlaying() && tracks[1].equals(playing())));
        tap(button(R.string.accessibility_previous));
        assertTrue(AppHost.idleUntil(() -> app.isPlaying() && tracks[0].equals(playing())));

        // Five seconds of fake time should move the current-time label to 00:05; waitFor gives the
        // label up to 3000 to catch up instead of asserting at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(AppHost.waitFor(() -> "00:05".equals(currentTime().getText()), 3000));

        // The finger goes down at a quarter of the bar and moves to the half. While it is held,
        // the label shows the dragged time, and 01:30 at the half means the tracks last about
        // three minutes.
        long down = drag(MotionEvent.ACTION_DOWN, 0, 0.25f);
        drag(MotionEvent.ACTION_MOVE, down, 0.5f);
        assertEquals("01:30", currentTime().getText());
        drag(MotionEvent.ACTION_UP, down, 0.5f);
        // Releasing seeks the player, and the expected position is 10 short of half the duration.
        assertEquals(AppHost.DURATION / 2 - 10, position());
        assertTrue(app.isPlaying());

        // Idling through the remaining half plus 100 ms runs past the end, and completion moves on
        // to tracks[1] and keeps playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppHost.DURATION / 2 + 100));
        assertTrue(AppHost.idleUntil(() -> app.isPlaying() && tracks[1].equals(playing())));
    }

    @Test
    public void previousRestartsPastThreeSecondsAndStepsBackBefore() {
        tap(button(R.string.accessibility_next));
        assertTrue(AppHost.idleUntil(() -> app.isPlaying() && tracks[1].equals(playing())));

        // Five seconds into tracks[1], previous restarts the same track near its start instead of
        // stepping back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        tap(button(R.string.accessibility_previous));
        assertTrue(AppHost.idleUntil(app::isPlaying));
        assertEquals(tracks[1], playing());
        assertTrue(position() < 1000);

        // Still well into the restarted track, so previous restarts it once more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        tap(button(R.string.accessibility_previous));
        assertTrue(AppHost.idleUntil(app::isPlaying));
        assertEquals(tracks[1], playing());
        assertTrue(position() < 1000);

        // Only two seconds in, previous steps back to tracks[0].
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(button(R.string.accessibility_previous));
        assertTrue(AppHost.idleUntil(() -> app.isPlaying() && tracks[0].equals(playing())));
    }

    @Test
    public void nextAndPreviousWrapAtTheEndsAndTheLastTrackStopsAtItsEnd() {
        // Previous from the first track wraps round to the last one.
        tap(button(R.string.accessibility_previous));
        assertTrue(AppHost.idleUntil(() -> app.isPlaying() && tracks[2].equals(playing())));

        // Running past the end of the last track stops playback rather than wrapping, and the data
        // source stays on that track.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppHost.DURATION + 100));
        assertFalse(app.isPlaying());
        assertEquals(tracks[2], playing());

        // Next from the last track wraps to the first.
        tap(button(R.string.accessibility_next));
        assertTrue(AppHost.idleUntil(() -> app.isPlaying() && tracks[0].equals(playing())));
    }

    @Test
    public void theTicksLeaveTheTimeToTheFingerWhileItDrags() {
        long down = drag(MotionEvent.ACTION_DOWN, 0, 0.25f);
        drag(MotionEvent.ACTION_MOVE, down, 0.5f);
        // While the finger stays down, three seconds of ticks pass. waitFor with a condition that
        // is never true only spends its whole limit, and the label must still show the dragged
        // 01:30.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppHost.waitFor(() -> false, 700);
        assertEquals("01:30", currentTime().getText());
        drag(MotionEvent.ACTION_UP, down, 0.5f);
        // After release, playback goes on from the dragged position, so five seconds later the
        // label reads 01:35.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(AppHost.waitFor(() -> "01:35".equals(currentTime().getText()), 3000));
    }

    @Test
    public void anIoErrorToastsTheFileAndMovesOnWhileOtherErrorsReset() {
        // An IO error as the extra code toasts the error text followed by the file's name in
        // parentheses, then moves on to the next track.
        player().invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        assertEquals(app.mContext.getString(R.string.processing_media_player_IO_error) + " (Little train.mp3)",
                ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.idleUntil(() -> app.isPlaying() && tracks[1].equals(playing())));

        ShadowToast.reset();
        // A server-died error with no IO extra shows no toast, stops playback and leaves the
        // player reset to IDLE.
        player().invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        assertNull(ShadowToast.getLatestToast());
        assertFalse(app.isPlaying());
        assertEquals(ShadowMediaPlayer.State.IDLE, player().getState());
        // Play prepares the reset track again, as a device's player, which won't start unprepared, needs.
        player().setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Paused after the reset, the play button carries its checked name.
        tap(button(R.string.accessibility_play_checked));
        assertTrue(AppHost.idleUntil(app::isPlaying));
        assertEquals(tracks[1], playing());
    }

    private static ShadowMediaPlayer player() {
        // The controller's singleton is itself the MediaPlayer, so its shadow is taken directly.
        return shadowOf((MediaPlayer) MediaPlayerController.getInstance());
    }

    private static int position() {
        return MediaPlayerController.getInstance().getCurrentPosition();
    }

    /** The file the player was last given, or null. */
    private String playing() {
        DataSource source = player().getDataSource();
        // Each track path is turned into a DataSource and compared with the shadow's, so a source
        // that matches no track gives null.
        for (String track : tracks) {
            if (DataSource.toDataSource(track).equals(source)) {
                return track;
            }
        }
        return null;
    }

    private List<?> controls() {
        return app.mControlsWidget.getWidgetsList();
    }

    private SGWidget button(int nameId) {
        // A widget's name starts with the string followed by ", ". The separator keeps a name from
        // matching a longer one that merely begins with it. A missing widget throws
        // AssertionError, which fails the test.
        String name = app.mContext.getString(nameId) + ", ";
        for (Object widget : controls()) {
            String widgetName = ((SGWidget) widget).getName();
            if (widgetName != null && widgetName.startsWith(name)) {
                return (SGWidget) widget;
            }
        }
        throw new AssertionError("no widget named " + name);
    }

    private SeekBar seekBar() {
        for (Object widget : controls()) {
            if (widget instanceof SeekBar) {
                return (SeekBar) widget;
            }
        }
        throw new AssertionError("no seek bar");
    }

    private TextWidget currentTime() {
        // Relies on the current-time label sitting immediately before the seek bar in the controls
        // list.
        return (TextWidget) controls().get(controls().indexOf(seekBar()) - 1);
    }

    private static float[] onScreen(SGWidget widget, float x, float y) {
        // Maps a point in the widget's own coordinates through its transform relative to null,
        // giving the coordinates used for the touch event.
        SGVector3f point = widget.getRelativeTransform(null).transformVector(new SGVector3f(x, y, 0));
        return new float[] { point.getX(), point.getY() };
    }

    private void tap(SGWidget widget) {
        AppHost.tapWidget(birdView, widget);
    }

    /** One touch of a drag on the song's seek bar, at the given fraction of the bar, which is centred in its widget; returns the down time. */
    private long drag(int action, long downTime, float fraction) {
        SeekBar bar = seekBar();
        // The bar is centred in its widget, so its left end sits half the spare width in. For
        // example, a 400-wide widget holding a 300-wide bar starts the bar at 50, and a fraction
        // of 0.5 then gives x = 50 + 150 = 200.
        float barStart = (bar.getSize().getX() - bar.getSeekBarWidth()) / 2;
        float[] point = onScreen(bar, barStart + fraction * bar.getSeekBarWidth(), bar.getSize().getY() / 2);
        long now = SystemClock.uptimeMillis();
        // Move and up events reuse the down event's time, as every event of one gesture shares its
        // downTime.
        long down = action == MotionEvent.ACTION_DOWN ? now : downTime;
        birdView.dispatchTouchEvent(MotionEvent.obtain(down, now, action, point[0], point[1], 0));
        // Runs whatever the touch posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return down;
    }
}
