/*
 * Maps every provider call onto the single media table of the database that
 * SideLoadedDatabaseHelper holds, and ignores the URI except for the audio filter in query. The
 * helper is built once in onCreate and serves all later calls. Reads use the readable database and
 * writes use the writable one. Inserts, deletes and updates that change rows end in notifyChange,
 * so observers of the root URI hear of them.
 */
package com.sec.kidsplat.media.provider.sideloaded;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import com.sec.kidsplat.media.provider.sideloaded.contract.SideLoadedContract;
import com.sec.kidsplat.media.provider.sideloaded.database.SideLoadedDatabaseHelper;

/**
 * Serves the media table of the sideloaded database. A query on SIDELOADED_CONTENT_AUDIO_URI
 * answers the audio rows only; any other URI of the authority covers all media. Every change is
 * notified on SIDELOADED_CONTENT_URI.
 */
public class SideLoadedProvider extends ContentProvider {
    private static final String MEDIA_TABLE = "media";

    private SideLoadedDatabaseHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new SideLoadedDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, String selection, String[] selectionArgs,
            final String sortOrder) {
        if (SideLoadedContract.SIDELOADED_CONTENT_AUDIO_URI.equals(uri)) {
            // The caller's selection is kept and combined with the type filter by AND. With a null
            // selection and no args, the query becomes Media_Type=? with args ["audio"].
            selection = DatabaseUtils.concatenateWhere(selection, "Media_Type=?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] { "audio" });
        }
        return dbHelper.getReadableDatabase().query(MEDIA_TABLE, projection, selection, selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public String getType(final Uri uri) {
        return null;
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        final long id = dbHelper.getWritableDatabase().insert(MEDIA_TABLE, null, values);
        // SQLiteDatabase returns -1 on failure; then nothing is notified and the caller gets null
        // instead of a row URI.
        if (id == -1) {
            return null;
        }
        notifyChange();
        // The row id is appended to the URI the caller used, so id 7 inserted through the audio
        // URI gives .../audio/7.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        final int count = dbHelper.getWritableDatabase().delete(MEDIA_TABLE, selection, selectionArgs);
        // A delete or update that matched no row notifies no observer.
        if (count > 0) {
            notifyChange();
        }
        return count;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        final int count = dbHelper.getWritableDatabase().update(MEDIA_TABLE, values, selection, selectionArgs);
        if (count > 0) {
            notifyChange();
        }
        return count;
    }

    private void notifyChange() {
        getContext().getContentResolver().notifyChange(SideLoadedContract.SIDELOADED_CONTENT_URI, null);
    }
}
