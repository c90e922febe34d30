package com.sec.kidsplat.media.provider.sideloaded.update;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sec.kidsplat.media.provider.sideloaded.update.v1.UpdateV1;

/**
 * A migration of data from an older version of the sideloaded provider.
 */
public abstract class Update {

    /**
     * Starts the migration. Returns true when it was started.
     */
    protected abstract boolean update();

    /**
     * Runs the migration from version "from" to version "to" when there is one and its source has
     * data. Only 0 to 1 exists: it runs when the version 0 provider answers with media rows.
     */
    public static void checkUpdateAvailable(final Context context, final SQLiteDatabase db, final int from, final int to) {
        if (from == 0 && to == 1 && UpdateV1.isProviderAvailable(context)) {
            final Update update = new UpdateV1(context, db);
            update.update();
        }
    }
}
