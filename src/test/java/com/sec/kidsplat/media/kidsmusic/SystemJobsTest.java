/*
 * Checks jobs the app does besides playing, each through a trace it leaves. Usage time is read
 * back from the analytics log tag. The database is seen as a file appearing on disk. The reset is
 * seen as a line in the record file named by an environment variable. Logging is seen as an init
 * message under its own tag. ShadowLog supplies the log lines, and the controller, when launched,
 * is closed after each test.
 */
package com.sec.kidsplat.media.kidsmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.samsung.context.sdk.samsunganalytics.SamsungAnalytics;
import com.sec.kidsplat.parentalcontrol.util.Constant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Usage time to analytics, the sideloaded database, the kids reset and logging.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class SystemJobsTest {
    private ActivityController<MusicPlayerActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            AppHost.close(controller);
        }
    }

    private static List<String> logs(String tag) {
        // The messages logged under the tag, in the order they were logged.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** On pause the time the kid spent in the player since its resume goes to analytics. */
    @Test
    public void usageTimeIsSentOnPause() throws Exception {
        AppHost.grantPermissions();
        controller = AppHost.launch();
        controller.pause();
        // Wall-clock readings on both sides of resume bound when the usage period began.
        long beforeResume = System.currentTimeMillis();
        controller.resume();
        long afterResume = System.currentTimeMillis();
        // Clears the logs so only the send from the coming pause is counted.
        ShadowLog.clear();

        // The 300 ms sleep gives the usage a span well above zero.
        Thread.sleep(300);
        long beforePause = System.currentTimeMillis();
        controller.pause();
        long afterPause = System.currentTimeMillis();
        controller.resume();

        List<String> sent = logs(SamsungAnalytics.TAG);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).startsWith("screen=101 event=1105 value="));
        long usage = Long.parseLong(sent.get(0).substring("screen=101 event=1105 value=".length()));
        // The usage can be no shorter than beforePause - afterResume and no longer than afterPause
        // - beforeResume. For example, a resume between 1000 and 1002 and a pause between 1305 and
        // 1306 allow 303 to 306.
        assertTrue(sent.get(0), usage >= beforePause - afterResume && usage <= afterPause - beforeResume);
    }

    /** The player's start opens the sideloaded database through the provider. */
    @Test
    public void playerStartOpensTheSideloadedDatabase() {
        File database = AppHost.app().getDatabasePath("sideloaded.db");
        // The database does not exist before the player's first start.
        assertFalse(database.exists());
        AppHost.grantPermissions();
        controller = AppHost.launch();
        assertTrue(database.exists());
    }

    /** The kids reset broadcast has the package manager clear the app's data. */
    @Test
    public void kidsResetClearsTheAppData() throws Exception {
        File record = new File(System.getenv("PM_STUB_RECORD"));
        // Deleting the record first means a nonzero length can only come from this broadcast.
        record.delete();

        AppHost.app().sendBroadcast(new Intent(Constant.KIDS_RESET));

        String expected = "clear " + AppHost.app().getPackageName();
        assertTrue(AppHost.idleUntil(() -> record.length() > 0));
        // The record must hold exactly one line: the clear command for this package.
        assertEquals(List.of(expected), Files.readAllLines(record.toPath(), StandardCharsets.UTF_8));
    }

    /** The file config.properties switches the app's logging on at its start. */
    @Test
    public void configSwitchesLoggingOn() {
        // Nothing is launched; the message comes from the application's own start, which
        // Robolectric runs before each test.
        assertTrue(logs("SALogUtil").contains("init(): SamsungAnalytics"));
    }
}
