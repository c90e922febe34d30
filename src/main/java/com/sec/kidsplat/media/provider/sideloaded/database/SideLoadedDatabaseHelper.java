/*
 * Creates and versions the SQLite store for side-loaded media: a media table whose rows may point
 * to an albums row through a cascading foreign key, plus a unique index on (kid_id, File_Path).
 * SQLiteOpenHelper calls onConfigure on every connection, then onCreate for a new file or
 * onUpgrade when the stored version is below 3. onCreate hands the fresh database to Update so
 * older data can be migrated. onUpgrade acts only for old version 2: it adds the album summary
 * columns and fills them from each album's media. dropTables is a static helper for callers that
 * already hold an open database.
 */
package com.sec.kidsplat.media.provider.sideloaded.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sec.kidsplat.media.provider.sideloaded.update.Update;
import com.sec.kidsplat.media.kidsmusic.util.logging.KidsLog;

import java.lang.ref.WeakReference;

/**
 * This class is responsible for creating the initial database structure. After
 * creation it asks {@link Update} whether data from an older version must be migrated.
 * 
 * @see Update
 * 
 */
public class SideLoadedDatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "DATABASE_HELPER";
    private final WeakReference contextReference;

    public SideLoadedDatabaseHelper(final Context context) {
        // The file name is sideloaded.db, there is no cursor factory, and the schema version is 3.
        // Raising the version makes the framework call onUpgrade on existing files. Lowering it
        // reaches the default onDowngrade, which throws.
        super(context, "sideloaded.db", null, 3);
        contextReference = new WeakReference(context);
    }

    /**
     * Removes all tables from the database.
     */
    public static void dropTables(final SQLiteDatabase db) {
        // media holds the foreign key, so it is dropped before albums, its parent. No rows
        // reference albums when albums goes. With IF EXISTS, each statement does nothing for a
        // missing object, so repeated calls do not fail.
        db.execSQL("DROP INDEX IF EXISTS media.idx_kidid_data;");
        db.execSQL("drop table  if exists media;");
        db.execSQL("drop table if exists albums;");
    }

    @Override
    public void close() {
        // Any exception from closing is logged and swallowed, so callers never see a close
        // failure.
        try {
            KidsLog.d(TAG, "Sideloaded DB connection closed.");
            super.close();
        } catch (Exception e) {
            KidsLog.e(TAG, "Error on closing database connection.", e);
        }
    }

    @Override
    public void onConfigure(final SQLiteDatabase db) {
        // SQLite keeps foreign keys off on each new connection. Turning them on here makes ON
        // DELETE CASCADE work: deleting an albums row also deletes every media row whose album_id
        // matches it.
        db.setForeignKeyConstraintsEnabled(true);
        super.onConfigure(db);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // album_id is nullable, so media can exist without an album. The available, isopen and
        // seekto columns default to 1, 0 and 0. Creation_Date is text, so ordering by it compares
        // strings.
        db.execSQL("create table media(_id integer primary key autoincrement, File_Path text not null, "
                         + "Media_Type text not null, thumbnail text null, available integer not null default 1, "
                         + "kid_id integer not null, Creation_Date text not null, isopen integer not null default 0, "
                         + "seekto integer not null default 0, album_id integer, media_id integer, "
                         + "last_modification integer not null default 0, mime_type text null, title text null, "
                         + "_display_name text null, album text null , artist text null, duration integer null default 0, "
                         + "foreign key(album_id) references albums( _id ) ON DELETE CASCADE);");
        // The thumbnail, media_count, only_video and only_music columns are the same ones the
        // version-2 upgrade adds, so a new database matches an upgraded one.
        db.execSQL("create table albums(_id integer primary key autoincrement, kid_id integer, "
                         + "File_Path text not null, label text not null, media_id integer, thumbnail text null, "
                         + "thumbnail_media_path text null, thumbnail_media_type text null, "
                         + "media_count integer not null default 0, only_video integer not null default 0, "
                         + "only_music integer not null default 0);");
        // Each kid can hold a given File_Path once; inserting the same pair again fails with a
        // constraint error. Different kids may share a path.
        db.execSQL("CREATE UNIQUE INDEX idx_kidid_data ON media(kid_id,File_Path)");
        // If the context has been collected, the tables are still created but no migration is
        // requested.
        if (contextReference.get() != null) {
            Update.checkUpdateAvailable((Context)contextReference.get(), db, 0, 1);
        }


    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        switch (oldVersion) {
            case 2:
                // Adds the thumbnail and media summary columns to albums and fills them from their media
                Cursor albumCursor = null;
                Cursor mediaCursor = null;
                // The additions run in their own transaction. An exception is caught and logged,
                // and because success is never marked, the changes are rolled back rather than
                // partly kept.
                try {
                    db.beginTransaction();
                    final String sqlAddColumn = "alter table albums add column ";
                    db.execSQL(sqlAddColumn + "thumbnail text null;");
                    db.execSQL(sqlAddColumn + "thumbnail_media_path text null;");
                    db.execSQL(sqlAddColumn + "thumbnail_media_type text null;");
                    // SQLite only accepts ADD COLUMN with NOT NULL when a non-null default is
                    // given, which is why these columns carry default 0.
                    db.execSQL(sqlAddColumn + "media_count integer not null default 0;");
                    db.execSQL(sqlAddColumn + "only_video integer not null default 0;");
                    db.execSQL(sqlAddColumn + "only_music integer not null default 0;");
                    albumCursor = db.query("albums", new String[] { "_id" },
                                                null, null, null, null, null);
                    // Both objects are reused across albums; cv is cleared after each update so
                    // one album's values never leak into the next.
                    final String[] selectionArgs = new String[1];
                    final ContentValues cv = new ContentValues();
                    long id;
                    while (albumCursor.moveToNext()) {
                        id = albumCursor.getLong(0);
                        selectionArgs[0] = Long.toString(id);
                        // Newest media come first, so the first row supplies the album's
                        // thumbnail.
                        mediaCursor = 
                                db.query(
                                        "media",
                                        new String[] { "File_Path",
                                                        "thumbnail",
                                                        "Media_Type" },
                                        "album_id=?", selectionArgs, null, null,
                                        "Creation_Date DESC");
                        if (mediaCursor != null) {
                            boolean isVideo = true;
                            boolean isMusic = true;
                            boolean retrievedFirstItem = false;
                            String mediaType;
                            // The loop stops once both flags are false. Example: types video,
                            // audio, video, newest first. Row 1 sets the thumbnail and clears
                            // isMusic; row 2 clears isVideo, and the loop ends. The result is
                            // only_video 0, only_music 0. With no media, both flags stay true,
                            // both are stored as 1, and the thumbnail columns stay null.
                            while (mediaCursor.moveToNext() && (isVideo || isMusic)) {
                                // Media_Type is declared not null, so equals is called on a real
                                // string.
                                mediaType = mediaCursor.getString(2);
                                if (!retrievedFirstItem) {
                                    final String thumbnailMediaPath = mediaCursor.getString(0);
                                    final String thumbnailUri = mediaCursor.getString(1);
                                    cv.put("thumbnail_media_path", thumbnailMediaPath);
                                    cv.put("thumbnail", thumbnailUri);
                                    cv.put("thumbnail_media_type", mediaType);
                                    retrievedFirstItem = true;
                                }
                                // Matching is exact and case-sensitive against "video" and
                                // "audio".
                                isVideo &= mediaType.equals("video");
                                isMusic &= mediaType.equals("audio");
                            }
                            cv.put("only_video", isVideo ? 1 : 0);
                            cv.put("only_music", isMusic ? 1 : 0);
                            // getCount covers every matching row, even those the early loop exit
                            // skipped, so the count stays complete.
                            cv.put("media_count", mediaCursor.getCount());
                            if (db.update("albums", cv,
                                    "_id=?", selectionArgs) == -1) {
                                KidsLog.e(TAG, "Unable to update album " + id + " while upgrading database.");
                            }
                            cv.clear();
                            mediaCursor.close();
                        }
                    }
                    // Success is marked only after every album has been processed.
                    db.setTransactionSuccessful();
                } catch (final Exception e) {
                    KidsLog.e(TAG, "Unable to upgrade database.", e);
                } finally {
                    if (mediaCursor != null) {
                        mediaCursor.close();
                    }
                    if (albumCursor != null) {
                        albumCursor.close();
                    }
                    // Runs after the cursors are closed, committing or rolling back whether or not
                    // an exception occurred.
                    db.endTransaction();
                }
                break;
            default: break;
        }
    }
}
