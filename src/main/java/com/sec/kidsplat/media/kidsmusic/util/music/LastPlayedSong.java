/*
 * Stores one song string per profile in SharedPreferences, where the file name and the key are
 * both "last_played" followed by the profile id, so profile 3 uses file and key "last_played3".
 */
package com.sec.kidsplat.media.kidsmusic.util.music;

import android.content.Context;
import android.content.SharedPreferences;

public class LastPlayedSong {
    private static final String LAST_PLAYED = "last_played";

    public static String getLastPlayedSong(Context context, int profileId) {
        SharedPreferences prefs = context.getSharedPreferences(LAST_PLAYED + profileId, Context.MODE_PRIVATE);
        // Returns an empty string when nothing was saved for that profile.
        return prefs.getString(LAST_PLAYED + profileId, "");
    }

    public static void saveLastPlayedSong(Context context, String lastPlayed, int profileId) {
        SharedPreferences prefs = context.getSharedPreferences(LAST_PLAYED + profileId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LAST_PLAYED + profileId, lastPlayed);
        editor.apply();
    }
}
