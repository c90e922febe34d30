/*
 * Starts the version 0 to 1 migration of side-loaded data by running an UpdateTask in the
 * background. isProviderAvailable separately reports whether the provider at the old contract's
 * media URI is reachable and holds rows.
 */
package com.sec.kidsplat.media.provider.sideloaded.update.v1;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.RemoteException;

import com.sec.kidsplat.media.provider.sideloaded.update.Update;
import com.sec.kidsplat.media.kidsmusic.util.logging.KidsLog;

/**
 * This class handles the update of the database from version 0 to version 1.
 * 
 */
public class UpdateV1 extends Update {
    private final AsyncTask updateTask;

    public UpdateV1(final Context context, final SQLiteDatabase db) {
        // The application context is passed, so the task does not keep the caller's context alive.
        updateTask = new UpdateTask(context.getApplicationContext(), db);
    }

    /**
     * Returns true only if a client can be acquired and the query yields at least one row. A
     * missing provider, a null cursor, no rows or a RemoteException all give false.
     */
    public static boolean isProviderAvailable(final Context context) {
        ContentProviderClient client = null;
        Cursor cursor = null;
        boolean available = false;
        final Uri uri = SideLoadedContractV0toV1.SIDELOADED_CONTENT_MEDIA_URI;
        client = context.getContentResolver().acquireContentProviderClient(uri);
        if (client != null) {
            try {
                cursor = client.query(uri, new String[] { "_id" }, null, new String[0], "");
                if (cursor != null && cursor.getCount() > 0) {
                    available = true;
                }
            } catch (final RemoteException e) {
                KidsLog.e("Sideloaded Provider Update", "Error acessing content provider.");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                // The client is released in finally, whatever the query did.
                client.release();
            }
        }
        return available;
    }

    @Override
    protected boolean update() {
        KidsLog.i("Sideloaded Provider Update", "Starting version Update from: V0 to: V1");
        // An AsyncTask runs only once, so calling update twice on one instance throws
        // IllegalStateException. The true returned below means the task was started, not that it
        // finished.
        updateTask.execute();
        return true;
    }
}
