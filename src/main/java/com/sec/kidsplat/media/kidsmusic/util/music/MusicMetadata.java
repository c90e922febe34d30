/*
 * Holds a song's title, duration, path and album-art Uri, and fromFile builds one by looking up a
 * file path in the MediaStore external audio table. When the query finds rows, title, duration and
 * album art come from the cursor; otherwise the title is derived from the path. Instances are
 * Serializable, but albumArt is transient, so it is null after deserialization and must be set
 * again.
 */
package com.sec.kidsplat.media.kidsmusic.util.music;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.sec.kidsplat.media.kidsmusic.util.logging.KidsLog;

import java.io.File;
import java.io.Serializable;

public class MusicMetadata implements Serializable {
    private static final long serialVersionUID = -2240863931461904441L;
    protected static final String TAG = MusicMetadata.class.getSimpleName();

    public static MusicMetadata fromFile(Context context, String file) {
        MusicMetadata metadata = null;

        // Column order matters because fromFile reads by index: 1 is TITLE, 3 is DURATION and 6 is
        // ALBUM_ID; the other columns are fetched but not read.
        String[] projection = new String[] { MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.YEAR,
                MediaStore.Audio.Media.TRACK, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DATA };

        ContentResolver musicResolver = context.getContentResolver();
        String whereClause= MediaStore.Audio.Media.DATA+"=?";
		String[] whereArgs = new String[]{file};
        Cursor musicCursor = musicResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, whereClause ,whereArgs, null);

        if(musicCursor != null) {
            // Each row replaces metadata, so if several rows match the same path, the last one
            // wins.
            for(boolean next = musicCursor.moveToNext(); next; next = musicCursor.moveToNext()) {
                metadata = new MusicMetadata();
                metadata.title = musicCursor.getString(1);
                metadata.duration = musicCursor.getLong(3);
                int albumId = musicCursor.getInt(6);
                // The album id is appended as the last path segment, so album 42 gives an
                // album-art URI ending in /42.
                metadata.albumArt = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
            }
            musicCursor.close();
        } else {
            // A null cursor leaves metadata null, so control falls through to the path-based title
            // below.
            KidsLog.e(TAG, "Cursor is null");
        }

        // With no MediaStore row, the title becomes the file name without directory or extension,
        // so "/music/song.mp3" gives "song", "/music/song" gives "song", and duration stays 0.
        // Returns null only when nothing matched and file is null.
        if (metadata == null && file != null) {
            metadata = new MusicMetadata();
            // lastIndexOf returns -1 when there is no separator, so the +1 keeps the whole string.
            String name = file.substring(file.lastIndexOf(File.separator) + 1);
            int extension = name.lastIndexOf(".");
            metadata.title = extension < 0 ? name : name.substring(0, extension);
            metadata.albumArt = Uri.parse("fake");
        }

        return metadata;
    }
    private String title;

    private long duration;
    /**
     * fromFile never sets this; only setPath fills it.
     */
    private String path;
    private transient Uri albumArt;

    // Drawable resource ids of the default album arts
    public static final int[] defaultAlbumArtNamesPlayer = {
        2130837724,
        2130837725,
        2130837726,
        2130837727,
        2130837728,
        2130837729,
        2130837730,
        2130837731,
        2130837732,
        2130837733,
        2130837734,
        2130837735,
        2130837736,
        2130837737,
        2130837738,
        2130837739
    };

    public Uri getAlbumArt() {
        return albumArt;
    }

    public long getDuration() {
        return duration;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public void setAlbumArt(Uri albumArt) {
        this.albumArt = albumArt;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
