package com.sec.kidsplat.media.kidsmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.sec.kidsplat.media.kidsmusic.accessiibility.BaseAccessibilityView;
import com.sec.kidsplat.media.kidsmusic.controller.MusicListController;
import com.sec.kidsplat.media.kidsmusic.controller.VolumeController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;
import java.util.Collections;

/**
 * What interrupts the music (calls, alarms, the play timer, headsets, Bluetooth, the screen,
 * the kids home, media keys) and how the player answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class InterruptionsTest {
    private static final String ALARM_STARTED = "com.samsung.sec.android.clockpackage.alarm.ALARM_STARTED_IN_ALERT";
    private static final String ALARM_STOPPED = "com.samsung.sec.android.clockpackage.alarm.ALARM_STOPPED_IN_ALERT";
    private static final String PLAYTIME_EXPIRED = "com.sec.kidsplat.parentalcontrol.intent.action.PLAY_TIME_EXPIRED";
    private static final String PLAY_TIMER_PERMISSION = "com.samsung.kidshome.broadcast.PLAY_TIMER_PERMISSION";
    private static final String PROFILE_SWITCH = "com.sec.android.app.kidshome.action.KIDS_PROFILE_SWITCH";
    private static final String PARENTAL_PERMISSION = "com.samsung.kidshome.PARENTALCONTROL_PERMISSION";
    private static final String KIDS_MODE_CHANGE = "com.sec.android.app.kidshome.action.KIDS_HOME_MODE_CHANGE";
    private static final String KIDS_MODE_PERMISSION = "com.samsung.kidshome.broadcast.KIDS_HOME_MODE_CHANGE_PERMISSION";

    private ActivityController<MusicPlayerActivity> controller;
    private MusicPlayerActivity activity;

    @After
    public void tearDown() {
        if (controller != null) {
            AppHost.close(controller);
        }
    }

    /** Launches the player with three tracks and waits until it plays. */
    private void launchPlaying() throws Exception {
        AppHost.grantPermissions();
        AppHost.giveMediaDuration();
        AppHost.addTrack("Rain song", "2026-12-01 09:00:00");
        AppHost.addTrack("Counting stars", "2026-12-02 09:00:00");
        AppHost.addTrack("Little train", "2026-12-03 09:00:00");
        controller = AppHost.launch();
        activity = controller.get();
        assertTrue(AppHost.idleUntil(this::playing));
    }

    private boolean playing() {
        return activity.mApplicationController != null && activity.mApplicationController.isPlaying();
    }

    /**
     * A broadcast as its sender sends it; for a receiver registered with a sender permission,
     * Robolectric delivers it when that permission is named here.
     */
    private static void broadcast(Intent intent, String permission) {
        AppHost.app().sendBroadcast(intent, permission);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void broadcast(String action) {
        broadcast(new Intent(action), null);
    }

    private static void callState(int state) {
        TelephonyManager telephony = (TelephonyManager) AppHost.app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(state);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void phoneStateBroadcast(String state) {
        broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state), null);
    }

    private static AudioManager audio() {
        return (AudioManager) AppHost.app().getSystemService(Context.AUDIO_SERVICE);
    }

    private static int musicVolume() {
        return audio().getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /** A Bluetooth device that offers the audio service, as a headset does. */
    private static BluetoothDevice audioDevice() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(BluetoothClass.Service.AUDIO | BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET);
        parcel.setDataPosition(0);
        shadowOf(device).setBluetoothClass(BluetoothClass.CREATOR.createFromParcel(parcel));
        parcel.recycle();
        return device;
    }

    private static void bluetooth(String action) {
        broadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, audioDevice()), null);
    }

    /** A key press as the input system sends it; a repeat is sent later than the key went down. */
    private boolean key(int keyCode, int repeat) {
        long now = SystemClock.uptimeMillis();
        KeyEvent event = new KeyEvent(now - repeat * 50L, now, KeyEvent.ACTION_DOWN, keyCode, repeat);
        boolean consumed = activity.dispatchKeyEvent(event);
        shadowOf(Looper.getMainLooper()).idle();
        return consumed;
    }

    /** A headset's media button, down then up, as the system broadcasts it. */
    private static void mediaButton(int keyCode) {
        long now = SystemClock.uptimeMillis();
        broadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0)), null);
        broadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0)), null);
    }

    /** Whether the player shows the pause button, as it does while playing. */
    private boolean showsPause() {
        for (Object widget : activity.mApplicationController.getAccessibilityNavigationList()) {
            if ("Pause, Button".equals(((BaseAccessibilityView) widget).getAccessibilityString())) {
                return true;
            }
        }
        return false;
    }

    private String currentPath() {
        return MusicListController.getInstance(activity).getCurrent().getPath();
    }

    /** Each interruption in turn, the way the system sends it, then the profile switch that ends the app. */
    @Test
    public void interruptionsPauseResumeAndEndTheApp() throws Exception {
        launchPlaying();

        callState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(playing());
        callState(TelephonyManager.CALL_STATE_OFFHOOK);
        callState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(playing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(playing());

        broadcast(ALARM_STARTED);
        assertFalse(playing());
        broadcast(ALARM_STOPPED);
        assertTrue(playing());
        assertTrue(showsPause());

        broadcast(new Intent(PLAYTIME_EXPIRED), PLAY_TIMER_PERMISSION);
        assertFalse(playing());
        assertTrue(activity.getPlaytimerExpired());
        activity.mApplicationController.play();

        broadcast(Intent.ACTION_SCREEN_OFF);
        assertFalse(playing());
        activity.mApplicationController.play();

        broadcast(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        assertFalse(playing());
        audio().setStreamVolume(AudioManager.STREAM_MUSIC, 12, 0);
        audio().setWiredHeadsetOn(true);
        broadcast(Intent.ACTION_HEADSET_PLUG);
        assertEquals(9, musicVolume());
        audio().setWiredHeadsetOn(false);

        activity.mApplicationController.play();
        audio().setStreamVolume(AudioManager.STREAM_MUSIC, 12, 0);
        bluetooth(BluetoothDevice.ACTION_ACL_CONNECTED);
        assertTrue(VolumeController.isConnectedbluetoothDevice());
        assertEquals(9, musicVolume());
        bluetooth(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        assertFalse(VolumeController.isConnectedbluetoothDevice());
        assertFalse(playing());

        broadcast(new Intent(PROFILE_SWITCH), PARENTAL_PERMISSION);
        assertTrue(activity.isFinishing());
    }

    /** Media keys pressed on the device reach the activity; those of a headset come through RemoteControlReceiver. */
    @Test
    public void mediaKeysControlPlayback() throws Exception {
        launchPlaying();
        String first = currentPath();

        assertTrue(key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, 0));
        assertFalse(playing());
        assertTrue(key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, 0));
        assertTrue(playing());
        assertTrue(key(KeyEvent.KEYCODE_MEDIA_NEXT, 0));
        assertNotEquals(first, currentPath());
        assertTrue(key(KeyEvent.KEYCODE_MEDIA_PREVIOUS, 0));
        assertEquals(first, currentPath());
        // STOP pauses but is passed on.
        assertFalse(key(KeyEvent.KEYCODE_MEDIA_STOP, 0));
        assertFalse(playing());
        // A held play/pause key repeats: the repeats toggle nothing and are passed on.
        assertFalse(key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, 1));
        assertFalse(playing());

        mediaButton(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(AppHost.idleUntil(this::playing));
        mediaButton(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertTrue(AppHost.idleUntil(() -> !first.equals(currentPath())));
        mediaButton(KeyEvent.KEYCODE_MEDIA_STOP);
        assertFalse(playing());
        assertFalse(showsPause());
    }

    /**
     * The end of a call resumes only music that the call paused; while a call goes on, leaving
     * the player doesn't end it, after the call it does.
     */
    @Test
    public void callsResumeOnlyWhatTheyPaused() throws Exception {
        launchPlaying();

        activity.mApplicationController.pause();
        callState(TelephonyManager.CALL_STATE_RINGING);
        callState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertFalse(playing());

        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("com.sec.android.app.kidshome", "com.sec.android.app.kidshome.Home");
        ActivityManager am = (ActivityManager) AppHost.app().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
        phoneStateBroadcast(TelephonyManager.EXTRA_STATE_OFFHOOK);
        controller.userLeaving();
        assertFalse(activity.isFinishing());
        phoneStateBroadcast(TelephonyManager.EXTRA_STATE_IDLE);
        controller.userLeaving();
        assertTrue(activity.isFinishing());
    }

    /** Only the kids-mode change whose extra says "end" ends the player. */
    @Test
    public void onlyTheEndOfKidsModeEndsThePlayer() throws Exception {
        launchPlaying();

        broadcast(new Intent(KIDS_MODE_CHANGE), KIDS_MODE_PERMISSION);
        broadcast(new Intent(KIDS_MODE_CHANGE).putExtra("kidsmode", "start"), KIDS_MODE_PERMISSION);
        assertFalse(activity.isFinishing());

        broadcast(new Intent(KIDS_MODE_CHANGE).putExtra("kidsmode", "end"), KIDS_MODE_PERMISSION);
        assertTrue(activity.isFinishing());
    }

    /** After the player was paused and resumed, the play timer and the Bluetooth headset are still heard. */
    @Test
    public void playTimerAndHeadsetStillHeardAfterPauseAndResume() throws Exception {
        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        shadowOf(headset).addConnectedDevice(audioDevice());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileProxy(BluetoothProfile.HEADSET, headset);
        launchPlaying();
        assertTrue(VolumeController.isConnectedbluetoothDevice());

        controller.pause();
        // The headset stays connected: the system serves the profile again when the player binds anew.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileProxy(BluetoothProfile.HEADSET, headset);
        controller.resume();
        assertTrue(VolumeController.isConnectedbluetoothDevice());
        activity.mApplicationController.play();
        broadcast(new Intent(PLAYTIME_EXPIRED), PLAY_TIMER_PERMISSION);
        assertFalse(playing());
        assertTrue(activity.getPlaytimerExpired());
    }
}
