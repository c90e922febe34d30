package com.sec.kidsplat.media.provider.sideloaded.update.v1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.sec.kidsplat.media.kidsmusic.util.logging.KidsLog;
import com.sec.kidsplat.media.provider.sideloaded.contract.SideLoadedContract;

import java.util.Arrays;
import java.util.List;

/**
 * Copies the media rows of the version 0 provider into the media table of the new database, for
 * the columns that the two share. Params are Objects because UpdateV1 starts it through a raw
 * AsyncTask.
 */
public class UpdateTask extends AsyncTask<Object, Void, Integer> {
    private static final String TAG = "Sideloaded Provider Update";
    private final Context context;
    private final SQLiteDatabase db;

    public UpdateTask(final Context context, final SQLiteDatabase db) {
        this.context = context;
        this.db = db;
    }

    @Override
    protected Integer doInBackground(final Object... params) {
        int copied = 0;
        Cursor source = null;
        Cursor target = null;
        try {
            target = db.query("media", null, null, null, null, null, null, "0");
            final List<String> columns = Arrays.asList(target.getColumnNames());
            source = context.getContentResolver().query(
                    SideLoadedContractV0toV1.SIDELOADED_CONTENT_MEDIA_URI, null, null, null, null);
            if (source != null) {
                final ContentValues values = new ContentValues();
                // One transaction: either every row that fits is copied or, on an error, none.
                db.beginTransaction();
                try {
                    while (source.moveToNext()) {
                        values.clear();
                        for (final String name : source.getColumnNames()) {
                            if (columns.contains(name)) {
                                DatabaseUtils.cursorStringToContentValues(source, name, values);
                            }
                        }
                        if (db.insert("media", null, values) != -1) {
                            copied++;
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        } catch (final RuntimeException e) {
            KidsLog.e(TAG, "Unable to copy the media of the version 0 provider.", e);
            copied = 0;
        } finally {
            if (source != null) {
                source.close();
            }
            if (target != null) {
                target.close();
            }
        }
        return copied;
    }

    @Override
    protected void onPostExecute(final Integer copied) {
        KidsLog.i(TAG, "Version Update from: V0 to: V1 copied " + copied + " media rows.");
        // The player may have read the list before the copy ended.
        if (copied > 0) {
            context.getContentResolver().notifyChange(SideLoadedContract.SIDELOADED_CONTENT_URI, null);
        }
    }
}
