package com.sec.kidsplat.media.kidsmusic;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sec.kidsplat.media.provider.sideloaded.contract.SideLoadedContract;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * The host's part, for the start and the tests: what the system and a parent's app do around the player.
 */
final class AppHost {
    static final int DURATION = 180_000;

    private AppHost() { }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The runtime permissions the user grants, and the install-time one that Robolectric doesn't grant by itself. */
    static void grantPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.BLUETOOTH);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** Gives every file a duration, as a real decoder would find one. */
    static void giveMediaDuration() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
    }

    /** Adds a track as a parent's app does: a file on the storage and its row in the sideloaded provider. */
    static String addTrack(String name, String creationDate) throws IOException {
        return addFile(name + ".mp3", creationDate);
    }

    static String addFile(String fileName, String creationDate) throws IOException {
        File file = new File(app().getExternalFilesDir(Environment.DIRECTORY_MUSIC), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] { 1, 2, 3 });
        }
        ContentValues values = new ContentValues();
        values.put("File_Path", file.getPath());
        values.put("Media_Type", "audio");
        values.put("kid_id", 1);
        values.put("Creation_Date", creationDate);
        app().getContentResolver().insert(SideLoadedContract.SIDELOADED_CONTENT_AUDIO_URI, values);
        return file.getPath();
    }

    static ActivityController<MusicPlayerActivity> launch() {
        ActivityController<MusicPlayerActivity> controller = Robolectric.buildActivity(MusicPlayerActivity.class).setup();
        idle();
        return controller;
    }

    /** Leaves the player as the system does when it is closed, so that its singletons are let go. */
    static void close(ActivityController<MusicPlayerActivity> controller) {
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper and the background tasks run until the given condition holds, for at most two seconds. */
    static boolean idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            SystemClock.sleep(10);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    static void idle() {
        idleUntil(() -> false);
    }

    /** Lets the app's own threads and timers run in real time, up to the given time, without moving the clock. */
    static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** A tap at the middle of a widget, at its place on the surface. */
    static void tapWidget(View view, com.samsung.android.sdk.sgi.ui.SGWidget widget) {
        com.samsung.android.sdk.sgi.base.SGVector3f c = widget.getRelativeTransform(null).transformVector(
                new com.samsung.android.sdk.sgi.base.SGVector3f(widget.getSize().getX() / 2, widget.getSize().getY() / 2));
        tap(view, c.getX(), c.getY());
    }

    /** A tap as the touch screen sends it. */
    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
