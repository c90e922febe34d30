/*
 * Inserts rows through the app's ContentResolver and reads them back through the audio URI. The
 * reads check the column set, newest-first order by Creation_Date, and the "not like" filter that
 * drops external card paths. A second test registers a ContentObserver on the main looper and
 * checks that one insert yields exactly one notification.
 */
package com.sec.kidsplat.media.provider.sideloaded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.sec.kidsplat.media.provider.sideloaded.contract.SideLoadedContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The sideloaded provider as the player uses it: the audio query of MusicListController and the
 * change notification its observer waits for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class SideLoadedProviderTest {
    /** The projection, selection and order that MusicListController asks for. */
    private static final String[] COLUMNS = { "_id", "kid_id", "File_Path", "thumbnail" };
    /**
     * LIKE pattern with % on both sides, so it matches any path that contains /storage/extSdCard
     * anywhere.
     */
    private static final String SD_CARD_PATH = "%/storage/extSdCard%";
    /**
     * The dates use the yyyy-MM-dd HH:mm:ss text form, so sorting them as text descending puts the
     * newest first.
     */
    private static final String ORDER = "Creation_Date DESC ";

    private ContentResolver resolver;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Every row belongs to kid 7; returns the new row's uri.
     */
    private Uri insert(String path, String type, String date) {
        ContentValues values = new ContentValues();
        values.put("File_Path", path);
        values.put("Media_Type", type);
        values.put("kid_id", 7);
        values.put("Creation_Date", date);
        return resolver.insert(SideLoadedContract.SIDELOADED_CONTENT_URI, values);
    }

    private static List<String> paths(Cursor cursor) {
        List<String> paths = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Index 2 is File_Path in COLUMNS.
            paths.add(cursor.getString(2));
        }
        cursor.close();
        return paths;
    }

    @Test
    public void audioQueryAnswersAudioNewestFirstAndLeavesOutTheSdCardWhenAsked() {
        // Rows are inserted out of date order so the result order can only come from ORDER. The
        // video has the second-newest date and must not appear.
        insert("/sdcard/Music/old.mp3", "audio", "2016-01-01 10:00:00");
        insert("/sdcard/Movies/clip.mp4", "video", "2016-03-01 10:00:00");
        insert("/storage/extSdCard/Music/card.mp3", "audio", "2016-02-01 10:00:00");
        insert("/sdcard/Music/new.mp3", "audio", "2016-04-01 10:00:00");

        Cursor mounted = resolver.query(SideLoadedContract.SIDELOADED_CONTENT_AUDIO_URI, COLUMNS, null, null, ORDER);
        assertEquals(Arrays.asList(COLUMNS), Arrays.asList(mounted.getColumnNames()));
        // Audio rows by descending date: new (April), card (February), old (January); the March
        // video is left out.
        assertEquals(Arrays.asList("/sdcard/Music/new.mp3", "/storage/extSdCard/Music/card.mp3",
                "/sdcard/Music/old.mp3"), paths(mounted));

        Cursor unmounted = resolver.query(SideLoadedContract.SIDELOADED_CONTENT_AUDIO_URI, COLUMNS,
                "File_Path not like ?", new String[] { SD_CARD_PATH }, ORDER);
        assertEquals(Arrays.asList("/sdcard/Music/new.mp3", "/sdcard/Music/old.mp3"), paths(unmounted));
    }

    @Test
    public void insertReachesAnObserverOfTheSideloadedUri() {
        final List<Uri> changes = new ArrayList<>();
        resolver.registerContentObserver(SideLoadedContract.SIDELOADED_CONTENT_URI, true,
                new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange, Uri uri) {
                        changes.add(uri);
                    }
                });

        Uri row = insert("/sdcard/Music/song.mp3", "audio", "2016-04-01 10:00:00");
        // Runs the observer's handler so onChange has been called before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(row != null);
        assertEquals(1, changes.size());
        // The notification carries the base sideloaded uri, not the uri of the inserted row.
        assertEquals(SideLoadedContract.SIDELOADED_CONTENT_URI, changes.get(0));
    }
}
