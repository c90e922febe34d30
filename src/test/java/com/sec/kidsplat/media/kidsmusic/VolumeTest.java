/*
 * Drives the music player activity through its volume controls and checks the music stream volume
 * after each input. setUp launches the activity with one track and waits until it is playing. Each
 * test then taps the volume button, drags the bar with touch events sent to the first content
 * view, or dispatches volume keys. After every input the main looper is idled, so queued work has
 * run before the stream is read back from AudioManager.
 */
package com.sec.kidsplat.media.kidsmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.sdk.sgi.base.SGVector3f;
import com.samsung.android.sdk.sgi.ui.SGWidget;
import com.sec.kidsplat.media.kidsmusic.musiccontrol.SeekBar;
import com.sec.kidsplat.media.kidsmusic.musiccontrol.VolumeSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

/** The volume bar, its drag, the volume keys, the safe-volume cap and the bar's timer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class VolumeTest {
    private ActivityController<MusicPlayerActivity> controller;
    private MusicPlayerActivity activity;
    /**
     * First child of the content frame; every tap and drag in these tests is dispatched to this
     * view.
     */
    private View birdView;
    private AudioManager audio;

    @Before
    public void setUp() throws Exception {
        AppHost.grantPermissions();
        AppHost.giveMediaDuration();
        AppHost.addTrack("Little train", "2026-12-03 09:00:00");
        controller = AppHost.launch();
        activity = controller.get();
        birdView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        audio = (AudioManager) AppHost.app().getSystemService(Context.AUDIO_SERVICE);
        // Fails setUp if playback never starts, so no test begins with a stopped player.
        assertTrue(AppHost.idleUntil(activity.mApplicationController::isPlaying));
    }

    @After
    public void tearDown() {
        AppHost.close(controller);
    }

    @Test
    public void theButtonShowsTheBarDraggingAndKeysSetTheStreamAndTheBarHidesAfterItsTimer() {
        SGWidget button = volumeButton();
        // The first tap shows the bar; volumeBar() throws unless the bar is in the accessibility
        // navigation list, so this tap must come first.
        AppHost.tapWidget(birdView, button);
        VolumeSeekBar bar = volumeBar();
        AppHost.tapWidget(birdView, button);
        assertFalse(bar.isVisible());
        AppHost.tapWidget(birdView, button);
        assertTrue(bar.isVisible());

        // Expected volumes match the fraction of the bar's height times 15: 0.4 gives 6 and 0.8
        // gives 12, and 0.99 gives 15 in a later test.
        long down = drag(bar, MotionEvent.ACTION_DOWN, 0, 0.4f);
        assertEquals(6, stream());
        drag(bar, MotionEvent.ACTION_MOVE, down, 0.8f);
        // Passing the down time returned by ACTION_DOWN makes the move and the up part of the same
        // gesture.
        drag(bar, MotionEvent.ACTION_UP, down, 0.8f);
        assertEquals(12, stream());

        long now = SystemClock.uptimeMillis();
        // The key lowers 12 to 11 and leaves the bar showing; the bar then hides by itself within
        // 5000 ms without changing the volume.
        assertTrue(key(KeyEvent.KEYCODE_VOLUME_DOWN, now, now, 0));
        assertEquals(11, stream());
        assertTrue(bar.isVisible());

        assertTrue(AppHost.waitFor(() -> !bar.isVisible(), 5000));
        assertEquals(11, stream());
    }

    @Test
    public void keyRepeatsWithin150msOfTheLastHandledKeyAreDropped() {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        long t = SystemClock.uptimeMillis();
        // Trace: the first up at t raises 5 to 6, and the repeat at t+100 is only 100 ms after the
        // last handled key, so it is dropped. The repeat at t+200 raises 6 to 7. The down at t+300
        // is dropped, being 100 ms after t+200. The one at t+360 lowers 7 to 6, because the gap is
        // measured from the last handled key at t+200 (160 ms), not from the dropped one.
        key(KeyEvent.KEYCODE_VOLUME_UP, t, t, 0);
        assertEquals(6, stream());
        key(KeyEvent.KEYCODE_VOLUME_UP, t, t + 100, 1);
        assertEquals(6, stream());
        key(KeyEvent.KEYCODE_VOLUME_UP, t, t + 200, 2);
        assertEquals(7, stream());
        key(KeyEvent.KEYCODE_VOLUME_DOWN, t + 250, t + 300, 1);
        assertEquals(7, stream());
        key(KeyEvent.KEYCODE_VOLUME_DOWN, t + 250, t + 360, 2);
        assertEquals(6, stream());
    }

    @Test
    public void aHeadsetOrBluetoothAudioCapsTheVolumeWithAToastAndNothingCapsItWithout() {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
        long now = SystemClock.uptimeMillis();
        // Without a headset, the key raises 9 to 10, a drag to the top reaches 15, and a system
        // change to 12 is accepted and shown on the bar with no toast.
        key(KeyEvent.KEYCODE_VOLUME_UP, now, now, 0);
        assertEquals(10, stream());
        VolumeSeekBar bar = volumeBar();
        long down = drag(bar, MotionEvent.ACTION_DOWN, 0, 0.99f);
        drag(bar, MotionEvent.ACTION_UP, down, 0.99f);
        assertEquals(15, stream());
        volumeChangedBySystem(12);
        assertEquals(12, stream());
        assertTrue(bar.getAccessibilityString().contains(" 12,"));
        assertEquals(0, ShadowToast.shownToastCount());

        audio.setWiredHeadsetOn(true);
        // Plugging a wired headset pulls 12 down to 9. From then on, a key, a drag to the top and
        // a system change to 12 all leave the stream at 9, and the key shows the safe-volume toast
        // formatted with 9.
        AppHost.app().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, stream());
        now = SystemClock.uptimeMillis();
        key(KeyEvent.KEYCODE_VOLUME_UP, now, now, 0);
        assertEquals(9, stream());
        assertEquals(activity.getString(R.string.kids_playdoh_audio_doh_safevolume_tts, 9),
                ShadowToast.getTextOfLatestToast());
        down = drag(bar, MotionEvent.ACTION_DOWN, 0, 0.99f);
        drag(bar, MotionEvent.ACTION_UP, down, 0.99f);
        assertEquals(9, stream());
        volumeChangedBySystem(12);
        assertEquals(9, stream());
        assertTrue(bar.getAccessibilityString().contains(" 9,"));

        audio.setWiredHeadsetOn(false);
        // Set directly, with no broadcast, so only the Bluetooth connection below can bring the
        // volume back down to 9.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 12, 0);
        Parcel parcel = Parcel.obtain();
        // A BluetoothClass parcel holds one int: the headphones device class with the audio
        // service bit OR'd in. Rewinding to position 0 lets createFromParcel read it from the
        // start.
        parcel.writeInt(BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES | BluetoothClass.Service.AUDIO);
        parcel.setDataPosition(0);
        BluetoothDevice headphones = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(headphones).setBluetoothClass(BluetoothClass.CREATOR.createFromParcel(parcel));
        AppHost.app().sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, headphones));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, stream());
    }

    private int stream() {
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Sets the stream, then broadcasts the volume-changed action so the app reacts as if the
     * system had changed it.
     */
    private void volumeChangedBySystem(int volume) {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        AppHost.app().sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends only an ACTION_DOWN with the given times and repeat count, and returns whether the
     * activity handled it.
     */
    private boolean key(int keyCode, long downTime, long eventTime, int repeat) {
        boolean handled = activity.dispatchKeyEvent(new KeyEvent(downTime, eventTime, KeyEvent.ACTION_DOWN, keyCode, repeat));
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    private SGWidget volumeButton() {
        // Matches on the prefix "<volume label>, ", so any suffix the widget name carries after it
        // is ignored; the first match wins.
        String name = activity.getString(R.string.accessibility_volume) + ", ";
        for (Object widget : activity.mApplicationController.mControlsWidget.getWidgetsList()) {
            if (name.regionMatches(0, ((SGWidget) widget).getName(), 0, name.length())) {
                return (SGWidget) widget;
            }
        }
        throw new AssertionError("no volume button");
    }

    /** The volume bar, found among the widgets the app lists while it is shown. */
    private VolumeSeekBar volumeBar() {
        // Returns the first VolumeSeekBar in the list.
        for (Object widget : activity.mApplicationController.getAccessibilityNavigationList()) {
            if (widget instanceof VolumeSeekBar) {
                return (VolumeSeekBar) widget;
            }
        }
        throw new AssertionError("the volume bar is not shown");
    }

    /** One touch of a drag on the volume bar, at the given fraction of it; returns the down time. */
    private long drag(VolumeSeekBar volumeBar, int action, long downTime, float fraction) {
        SeekBar bar = null;
        // If several SeekBar children exist, the loop keeps the last one.
        for (int i = 0; i < volumeBar.getWidgetsCount(); i++) {
            if (volumeBar.getWidget(i) instanceof SeekBar) {
                bar = (SeekBar) volumeBar.getWidget(i);
            }
        }
        // The point sits at the horizontal middle and at the given fraction of the bar's height.
        // It is mapped through getRelativeTransform(null) before being used as the touch's x and
        // y.
        SGVector3f point = bar.getRelativeTransform(null).transformVector(
                new SGVector3f(bar.getSize().getX() / 2, fraction * bar.getSize().getY(), 0));
        long now = SystemClock.uptimeMillis();
        // A down starts a new gesture at the current time; move and up reuse the caller's down
        // time.
        long down = action == MotionEvent.ACTION_DOWN ? now : downTime;
        birdView.dispatchTouchEvent(MotionEvent.obtain(down, now, action, point.getX(), point.getY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
        return down;
    }
}
