/*
 * Checks the sideloaded database along two paths. In the first, a fresh database is created and
 * copies rows from a version 0 provider registered under SideLoadedContractV0toV1.AUTHORITY. In
 * the second, SideLoadedDatabaseHelper upgrades a version 2 file built by hand. AsyncTask work
 * goes to a paused executor, so a test chooses when the copy runs: the first query creates the
 * database, runAll runs the queued work, idling the main looper finishes it, and only then is the
 * table read.
 */
package com.sec.kidsplat.media.provider.sideloaded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;

import com.sec.kidsplat.media.provider.sideloaded.contract.SideLoadedContract;
import com.sec.kidsplat.media.provider.sideloaded.database.SideLoadedDatabaseHelper;
import com.sec.kidsplat.media.provider.sideloaded.update.v1.SideLoadedContractV0toV1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The sideloaded database: the upgrade of a version 2 file, and the copy of the version 0
 * provider's media when the database is created.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class SideLoadedDatabaseTest {
    private Context context;
    /**
     * Submitted tasks stay queued until runAll is called, so hasQueuedTasks shows whether creation
     * started any background work.
     */
    private final PausedExecutorService background = new PausedExecutorService();

    /** A version 0 provider: two media rows, with a column the new table lacks. */
    public static class V0Provider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every call returns a new cursor with the same two rows, whatever the uri,
            // projection, selection or order.
            MatrixCursor cursor = new MatrixCursor(
                    new String[] { "_id", "File_Path", "Media_Type", "kid_id", "Creation_Date", "old_flag" });
            cursor.addRow(new Object[] { 4, "/sdcard/Music/a.mp3", "audio", 7, "2015-01-01 10:00:00", 1 });
            cursor.addRow(new Object[] { 9, "/sdcard/Movies/b.mp4", "video", 7, "2015-02-01 10:00:00", 0 });
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Must run before any query, since the first query creates the database and may queue the
        // copy.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    private Cursor allMedia() {
        // Ordered by _id and projected to four columns, so tests read _id, path, type and kid by
        // indexes 0 to 3.
        return context.getContentResolver().query(SideLoadedContract.SIDELOADED_CONTENT_URI,
                new String[] { "_id", "File_Path", "Media_Type", "kid_id" }, null, null, "_id");
    }

    @Test
    public void creationCopiesTheMediaOfTheVersion0Provider() {
        // Registering the version 0 provider before the first query is what makes creation find
        // rows to copy; the other test skips this step.
        Robolectric.buildContentProvider(V0Provider.class).create(SideLoadedContractV0toV1.AUTHORITY);

        // The first query only creates the database; its cursor is closed unread, because the copy
        // has not run yet.
        allMedia().close();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();

        Cursor media = allMedia();
        assertEquals(2, media.getCount());
        media.moveToFirst();
        // Copied rows keep their old _id values, 4 and 9, rather than fresh ids.
        assertEquals(4, media.getInt(0));
        assertEquals("/sdcard/Music/a.mp3", media.getString(1));
        assertEquals("audio", media.getString(2));
        assertEquals(7, media.getInt(3));
        media.moveToNext();
        assertEquals(9, media.getInt(0));
        assertEquals("video", media.getString(2));
        media.close();
    }

    @Test
    public void creationWithoutTheVersion0ProviderCopiesNothing() {
        Cursor media = allMedia();

        // Without the version 0 provider, creation queues no background work and the media table
        // stays empty.
        assertFalse(background.hasQueuedTasks());
        assertEquals(0, media.getCount());
        media.close();
    }

    private static void addMedia(SQLiteDatabase db, long album, String path, String type, String date) {
        ContentValues values = new ContentValues();
        values.put("File_Path", path);
        // Thumbnail is the media path plus ".jpg", so the upgraded album thumbnail can be traced
        // back to the media row it came from.
        values.put("thumbnail", path + ".jpg");
        values.put("Media_Type", type);
        values.put("kid_id", 7);
        values.put("Creation_Date", date);
        values.put("album_id", album);
        db.insert("media", null, values);
    }

    private static long addAlbum(SQLiteDatabase db, String label) {
        ContentValues values = new ContentValues();
        values.put("kid_id", 7);
        values.put("File_Path", "/sdcard/" + label);
        values.put("label", label);
        // Returns the new row id, which the assertions compare with the upgraded albums' _id.
        return db.insert("albums", null, values);
    }

    @Test
    public void upgradeFromVersion2FillsTheAlbumSummaryFromItsMedia() {
        // The same file name the helper opens, so the helper finds this version 2 file instead of
        // creating a new one.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("sideloaded.db"), null);
        // The old albums table has none of the columns the version 3 upgrade must fill: thumbnail,
        // thumbnail_media_path, thumbnail_media_type, media_count, only_video and only_music.
        old.execSQL("create table albums(_id integer primary key autoincrement, kid_id integer, "
                + "File_Path text not null, label text not null, media_id integer);");
        old.execSQL("create table media(_id integer primary key autoincrement, File_Path text not null, "
                + "Media_Type text not null, thumbnail text null, kid_id integer not null, "
                + "Creation_Date text not null, album_id integer);");
        long music = addAlbum(old, "music");
        long mixed = addAlbum(old, "mixed");
        long empty = addAlbum(old, "empty");
        // "music" has two audio files, the newest dated 2015-03-01. "mixed" has audio from January
        // and video from February. "empty" has no media.
        addMedia(old, music, "/sdcard/music/old.mp3", "audio", "2015-01-01");
        addMedia(old, music, "/sdcard/music/new.mp3", "audio", "2015-03-01");
        addMedia(old, mixed, "/sdcard/mixed/a.mp3", "audio", "2015-01-01");
        addMedia(old, mixed, "/sdcard/mixed/v.mp4", "video", "2015-02-01");
        // Version 2 makes the helper upgrade this file rather than create it.
        old.setVersion(2);
        old.close();

        SQLiteDatabase db = new SideLoadedDatabaseHelper(context).getWritableDatabase();
        Cursor albums = db.query("albums", new String[] { "_id", "thumbnail", "thumbnail_media_path",
                "thumbnail_media_type", "media_count", "only_video", "only_music" }, null, null, null, null, "_id");

        assertEquals(3, db.getVersion());
        albums.moveToFirst();
        assertEquals(music, albums.getLong(0));
        // For "music", the newest media, new.mp3, gives the thumbnail and path. The count is 2,
        // and with only audio present only_music is 1 and only_video is 0.
        assertEquals("/sdcard/music/new.mp3.jpg", albums.getString(1));
        assertEquals("/sdcard/music/new.mp3", albums.getString(2));
        assertEquals("audio", albums.getString(3));
        assertEquals(2, albums.getInt(4));
        assertEquals(0, albums.getInt(5));
        assertEquals(1, albums.getInt(6));
        albums.moveToNext();
        assertEquals(mixed, albums.getLong(0));
        // For "mixed", the February video is newer than the January audio, so it becomes the
        // thumbnail media. Both "only" flags are 0.
        assertEquals("/sdcard/mixed/v.mp4", albums.getString(2));
        assertEquals("video", albums.getString(3));
        assertEquals(2, albums.getInt(4));
        assertEquals(0, albums.getInt(5));
        assertEquals(0, albums.getInt(6));
        albums.moveToNext();
        assertEquals(empty, albums.getLong(0));
        // For "empty", there is no thumbnail and the count is 0. Both "only" flags are 1, since no
        // media of the other kind is present.
        assertNull(albums.getString(1));
        assertEquals(0, albums.getInt(4));
        assertEquals(1, albums.getInt(5));
        assertEquals(1, albums.getInt(6));
        albums.close();
        db.close();
    }
}
