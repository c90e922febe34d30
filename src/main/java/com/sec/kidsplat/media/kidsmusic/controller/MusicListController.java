/*
 * Keeps a cursor over the side-loaded audio provider's rows, limited to files present on disk, and
 * a position in it that drives current, next and previous song selection. loadAudio, through
 * updateAudioCursor, must run before navigation. It builds a MediaStore metadata map keyed by file
 * path once, re-queries the provider into an in-memory cursor, and restores the last played song
 * for the kid of the first row. Audio objects are built per row from that map or from the file,
 * and getAudioFromCursor(Cursor) caches them by path. setChanged(Audio) moves the position and
 * notifies Observable observers, and unloadAudio closes the cursor and drops the caches and
 * observers.
 */
package com.sec.kidsplat.media.kidsmusic.controller;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.sec.kidsplat.media.kidsmusic.entity.Audio;
import com.sec.kidsplat.media.kidsmusic.musiclist.MusicListView;
import com.sec.kidsplat.media.kidsmusic.util.logging.KidsLog;
import com.sec.kidsplat.media.kidsmusic.util.logging.LogTag;
import com.sec.kidsplat.media.kidsmusic.util.music.LastPlayedSong;
import com.sec.kidsplat.media.kidsmusic.util.music.MusicMetadata;
import com.sec.kidsplat.media.provider.sideloaded.contract.SideLoadedContract;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

public class MusicListController extends Observable {
	private static final String TAG = MusicListController.class
			.getSimpleName();

	private static final String ERROR_ACCESSING_AUDIO_DATA_CURSOR = "Error getting audio data from cursor: ";

    /**
     * Index of File_Path in columns and in the copied cursor; it is used both to read paths and as
     * the cache key.
     */
    private static final int AUDIO_PATH_COLUMN = 2;

    /**
     * LIKE pattern whose % wildcards match any File_Path containing /storage/extSdCard, e.g.
     * /storage/extSdCard/Music/a.mp3.
     */
    private static final String SD_CARD_PATH = "%/storage/extSdCard%";

	private static MusicListController instance;
    /**
     * A plain substring test, so any path containing /storage/extSdCard anywhere counts as
     * external.
     */
    private static boolean isFromExternalMemory(final String path) {
        return path.contains("/storage/extSdCard");
    }

	private Cursor mAudioCursor;
	/**
	 * Cache of Audio built from rows, keyed by file path; it is created on the first lookup and
	 * discarded by unloadAudio.
	 */
	private HashMap<String, Audio> mAudioHashMap;
	/**
	 * Weak, so get() may return null; methods here either check for that or pass the null on.
	 */
	private final WeakReference<Context> mContext;
	/**
	 * Row position in mAudioCursor of the current song; setCurrent falls back to 0 when no row
	 * matches.
	 */
	private int currentMusicIndex = 0;
	private MusicListView mMusicListView;

    /**
     * MediaStore metadata keyed by file path, filled lazily in updateAudioCursor and read when an
     * Audio is built from a row.
     */
    private Map<String, MusicMetadata> mGlobalMetadataMap;

    /**
     * Projection for the provider query and also the layout of the copied MatrixCursor;
     * getAudioFromCursor reads positions 1 and 3 by number.
     */
    private String[] columns = {
            "_id", //0
            "kid_id", //1
            "File_Path", //2
            "thumbnail"}; //3

    public static void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }

	/**
	 * Returns a map from file path to metadata, covering only files that exist on disk. A null
	 * context or a null cursor gives an empty map. The getString/getLong/getInt indices follow the
	 * projection order: 1 title, 3 duration, 6 album_id, 7 DATA.
	 */
	private static Map<String, MusicMetadata> getAllMusicMetadata(Context context) {
		Map<String, MusicMetadata> metadataMap = new HashMap<>();

        if (context != null) {
            final ContentResolver cr = context.getContentResolver();
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String selection = null;
            String[] selectionArgs = null;
            String sortOrder = null;

            String[] projection = {MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ALBUM,
                    MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.YEAR, MediaStore.Audio.Media.TRACK,
                    MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DATA};

            Cursor cursor = cr.query(uri, projection, selection, selectionArgs, sortOrder);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String songPath = cursor.getString(7);
                    if (songPath != null && !songPath.isEmpty() && new File(songPath).exists()) {
                        MusicMetadata metadata = new MusicMetadata();
                        metadata.setTitle(cursor.getString(1));
                        metadata.setDuration(cursor.getLong(3));
                        int albumId = cursor.getInt(6);
                        metadata.setPath(songPath);
                        final Uri sArtworkUri = Uri
                                .parse("content://media/external/audio/albumart");
                        metadata.setAlbumArt(ContentUris.withAppendedId(sArtworkUri,
                                albumId));
                        metadataMap.put(songPath, metadata);
                    }
                }
                cursor.close();
            } else {
                KidsLog.e(TAG, "Cursor is null");
            }
        }

		return metadataMap;
	}

    /**
     * Returns the cached Audio for the cursor's current row if there is one; otherwise it builds
     * the Audio and caches it under its path. On the first call the map is only created, so the
     * row is always built. A failed path read leaves audio null and falls through to building, and
     * a null cursor returns null.
     */
    private Audio getAudioFromCursor(Cursor cursor) {
		Audio audio = null;
		Context context = mContext.get();
		if (cursor != null) {
			try {
                String audioKey = cursor.getString(AUDIO_PATH_COLUMN);
                if (mAudioHashMap == null) {
                    mAudioHashMap = new HashMap<>();
                } else {
                    audio = mAudioHashMap.get(audioKey);
                }
			} catch (ClassCastException e) {
				KidsLog.e(LogTag.MUSIC, ERROR_ACCESSING_AUDIO_DATA_CURSOR + e);
			} catch (IndexOutOfBoundsException e) {
				KidsLog.e(LogTag.MUSIC, ERROR_ACCESSING_AUDIO_DATA_CURSOR + e);
			}
			if (audio == null) {
				audio = getAudioFromCursor(cursor, context);
				// The key is audio.getPath(), which equals the row's File_Path, so later lookups
				// of the same row find it.
				if (audio != null && mAudioHashMap != null) {
					mAudioHashMap.put(audio.getPath(), audio);
				} else {
					KidsLog.d(LogTag.MUSIC, "Could not include audio info into hashmap, audio or mAudioHashMap is null");
				}
			}
		}
		return audio;
	}

    /**
     * Reads the current row and returns null when the cursor is empty or the path is missing,
     * blank or not on disk. It needs mGlobalMetadataMap to be set by updateAudioCursor. A path
     * absent from that map falls back to metadata read from the file itself.
     */
    private Audio getAudioFromCursor(Cursor cursor, Context context) {
		Audio audio = null;
		try {
            if (cursor.getCount() > 0) {
                String filePath = cursor.getString(AUDIO_PATH_COLUMN);
                if (filePath != null && !filePath.isEmpty() && new File(filePath).exists()) {
                    audio = new Audio();
                    audio.setKidId(cursor.getInt(1));
                    audio.setPath(filePath);
                    // Column 3 is thumbnail in columns, and its value is read as an int.
                    audio.setIdAudioDefault(cursor.getInt(3));
                    audio.setExternalMemory(isFromExternalMemory(filePath));
                    MusicMetadata metadata = mGlobalMetadataMap.get(filePath);
                    if (metadata == null) {
                        audio.setMetadata(MusicMetadata.fromFile(context, audio.getPath()));
                    } else {
                        audio.setMetadata(metadata);
                    }
                }
            }
		} catch (CursorIndexOutOfBoundsException e) {
			KidsLog.e(TAG, ERROR_ACCESSING_AUDIO_DATA_CURSOR + e);
		}
		return audio;
	}

	/**
	 * Only the first call's context is kept; later contexts are ignored until clearInstance.
	 */
	public static MusicListController getInstance(Context context) {
		if (instance == null) {
			instance = new MusicListController(context);
		}
		return instance;
	}

    private MusicListController(Context context) {
        mContext = new WeakReference<>(context);
    }

    /**
     * Queries the side-loaded provider newest first and copies each row whose file exists into a
     * MatrixCursor, then closes the original. Returns null when the context is gone, the query
     * throws or the query returns null.
     */
    private Cursor queryForSideLoadedAudioContent() {
		Cursor cursor = null;
		final Context context = mContext.get();
		if (context != null) {
	    	Uri uri = SideLoadedContract.SIDELOADED_CONTENT_AUDIO_URI;
	    	try {
                // Without a mounted SD card, leave out the songs stored on it
                if(!sdCardMounted()) {
                    String selectionArgs[] = { SD_CARD_PATH };
                    cursor = context.getContentResolver().query(uri,
                            columns, "File_Path not like ?",
                            selectionArgs, "Creation_Date DESC ");
                } else {
                    cursor = context.getContentResolver().query(uri,
                            columns, null, null,
                            "Creation_Date DESC ");
                }
			} catch (IllegalStateException e) {
				KidsLog.e(LogTag.EXCEPTION, "Failed to query audio content.", e);
			} catch (SQLiteException e) {
				KidsLog.e(LogTag.EXCEPTION, "Failed to query audio content.", e);
			}

			if (cursor!=null) {
                MatrixCursor matrixCursor = new MatrixCursor(columns);

                // The provider was queried with columns, so these indices fall in 0 to 3 and also
                // serve as slots in rowContent.
                int contentIdindex = cursor.getColumnIndex("_id");
                int kidsIdIndex = cursor.getColumnIndex("kid_id");
                int filePathIndex = cursor.getColumnIndex("File_Path");
                int thumbnailIndex = cursor.getColumnIndex("thumbnail");

                while(cursor.moveToNext()) {
                    String filePath = cursor.getString(filePathIndex);

                    Object rowContent[] = new Object[columns.length];

                    // Rows for missing files are dropped here, so cursor positions count only
                    // files on disk.
                    if (filePath == null || filePath.isEmpty() || !(new File(filePath).exists())) {
                        continue;
                    }

                    rowContent[contentIdindex] = cursor.getInt(contentIdindex);
                    rowContent[kidsIdIndex] = cursor.getInt(kidsIdIndex);
                    rowContent[filePathIndex] = cursor.getString(filePathIndex);
                    rowContent[thumbnailIndex] = cursor.getString(thumbnailIndex);

                    matrixCursor.addRow(rowContent);
                }

                cursor.close();
                cursor = matrixCursor;

                // Lets the copied cursor report changes to the provider's audio URI, as the
                // provider's own cursor would.
                cursor.setNotificationUri(context.getContentResolver(),
                        SideLoadedContract.SIDELOADED_CONTENT_AUDIO_URI);
			}
		}

		return cursor;
	}

    private boolean sdCardMounted() {
        final String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts as mounted, so any other state, read-only included, filters
        // out SD card songs.
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * notifyObservers does nothing unless the changed flag is set first, so the steps run in this
     * order: set the flag, move to songPath, then notify.
     */
    private void setChanged(String songPath) {
		super.setChanged();
		setCurrent(songPath);
		notifyObservers();
	}

	/**
	 * The metadata map is built once and reused until unloadAudio(). The audio cursor is
	 * re-queried on every call, and the previous one closed.
	 */
	private void updateAudioCursor() {
        if (mGlobalMetadataMap == null) {
            mGlobalMetadataMap = getAllMusicMetadata(mContext.get());
        }

        // The new cursor is stored before the old one is closed, so mAudioCursor never refers to a
        // closed cursor.
        Cursor previousCursor = mAudioCursor;
        mAudioCursor = queryForSideLoadedAudioContent();
        if (previousCursor != null) {
            previousCursor.close();
        }
	}

    /**
     * Walks every row and returns the Audio objects that could be built, so the list can be
     * shorter than the row count. It returns null when the cursor is null or empty, or when
     * reading fails before the list exists. It moves the shared cursor, which getCurrent and the
     * navigation methods re-position explicitly.
     */
    public List getAudioData() {
        List audios = null;
        Audio audio;
        try {
            KidsLog.d(TAG, "getAudioData() mAudioCursor "
                    + (mAudioCursor != null ?  mAudioCursor +
                    " has " + mAudioCursor.getCount() + " rows." : "is null."));
            if (mAudioCursor != null && mAudioCursor.getCount() > 0) {
                // moveToFirst followed by moveToPrevious leaves the cursor before row 0, so the
                // moveToNext loop starts at the first row.
                mAudioCursor.moveToFirst();
                mAudioCursor.moveToPrevious();
                audios = new ArrayList(mAudioCursor.getCount());
                while (mAudioCursor.moveToNext()) {
                    audio = getAudioFromCursor(mAudioCursor);
                    if (audio != null) {
                        audios.add(audio);
                    }
                }
            }
        } catch (Exception e) {
            KidsLog.e(LogTag.EXCEPTION, MusicListView.class.getSimpleName() + " getAudioData() ", e);
        }

        return audios;
    }

	public Audio getCurrent() {
	    final Audio audio;
	    if (mAudioCursor == null) {
	        audio = null;
	    } else {
	        // Positions the cursor explicitly because other methods move it; an index outside the
	        // rows makes both row reads fail, and the method returns null.
	        boolean wasMoved = mAudioCursor.moveToPosition(currentMusicIndex);
	        KidsLog.d(TAG, "getCurrent wasMoved = " + wasMoved);
	        KidsLog.d(TAG, "getCurrent currentMusicIndex = " + currentMusicIndex);
	        audio = getAudioFromCursor(mAudioCursor);
	    }
	    return audio;
	}

	/**
	 * @return the currentMusicIndex
	 */
	public int getCurrentPosition() {
		return currentMusicIndex;
	}

	public int getCursorAudioSize() {
	    return mAudioCursor != null ? mAudioCursor.getCount() : 0;
    }

	public int getMusicCount() {
        // Returns one less than the row count, e.g. 5 rows give 4; with no cursor it returns 0.
        return mAudioCursor != null ? mAudioCursor.getCount() - 1 : 0;
    }

    public MusicListView getMusicListView() {
        return mMusicListView;
    }

    /**
     * Advances with wrap-around: with 3 rows and index 2, the index is set to -1 and then
     * incremented to 0. It builds the Audio without the cache and needs loadAudio to have set the
     * cursor.
     */
    public Audio getNextOpen() {
        if (currentMusicIndex + 1 == mAudioCursor.getCount()) {
            currentMusicIndex = -1;
        }
        currentMusicIndex++;
        boolean wasMoved = mAudioCursor.moveToPosition(currentMusicIndex);
        KidsLog.d(TAG, "getNextOpen wasMoved = " + wasMoved);
        KidsLog.d(TAG, "getNextOpen currentMusicIndex  = " + currentMusicIndex);
        return getAudioFromCursor(mAudioCursor, mContext.get());
    }

    public Audio getPreviousOpen() {
        // Wraps backwards: with 3 rows and index 0, the index becomes 3 and then 2. With no rows
        // it stays 0, the cursor does not move and the read returns null.
        if (currentMusicIndex <= 0) {
            currentMusicIndex = mAudioCursor.getCount();
        }
        if (currentMusicIndex > 0) {
            currentMusicIndex--;
            boolean wasMoved = mAudioCursor.moveToPosition(currentMusicIndex);
            KidsLog.d(TAG, "getPreviousOpen wasMoved = " + wasMoved);
            KidsLog.d(TAG, "getPreviousOpen  currentMusicIndex = " + currentMusicIndex);
        } else {
            KidsLog.d(TAG, "getPreviousOpen() - Could not move cursor, "
                    + "currentMusicIndex is " + currentMusicIndex);
        }
        return getAudioFromCursor(mAudioCursor, mContext.get());
    }

	public boolean hasMusic() {
	    return mAudioCursor != null && mAudioCursor.getCount() > 0;
	}

    public void loadAudio() {
        updateAudioCursor();
        Context context = mContext.get();
        // On an empty cursor moveToFirst fails and the index is left unchanged. Otherwise the kid
        // id for the last-played lookup comes from column 1 of the first row.
        if (context != null && mAudioCursor != null && mAudioCursor.moveToFirst()) {
            int kidId = mAudioCursor.getInt(1);
            String path = LastPlayedSong.getLastPlayedSong(context, kidId);
            setCurrent(path);
        }
        KidsLog.d(TAG, "loadAudio() mAudioCursor "
                + (mAudioCursor != null ?  mAudioCursor +
                      " has " + mAudioCursor.getCount() + " rows." : "is null."));
    }

    public void setChanged(Audio audio) {
		setChanged(audio.getPath());
	}

	/**
	 * Scans linearly for the row whose File_Path equals songPath; a null, unknown or filtered-out
	 * path sets the index to 0. Without an open cursor it returns with nothing changed. The cursor
	 * ends on the matched row or past the last row.
	 */
	public void setCurrent(String songPath) {
        if (mAudioCursor == null || mAudioCursor.isClosed()) {
            return;
        }

        // Before the first row, so the loop also checks row 0.
        mAudioCursor.moveToPosition(-1);

        boolean found = false;
        while (mAudioCursor.moveToNext()) {
            String path = mAudioCursor.getString(AUDIO_PATH_COLUMN);
            if (songPath != null && songPath.equals(path)) {
                currentMusicIndex = mAudioCursor.getPosition();
                found = true;
                break;
            }
        }

        if (!found) {
            currentMusicIndex = 0;
            KidsLog.w(LogTag.MUSIC, "Could not find the music with path: " + songPath);
        }
	}

	public void setMusicListView(MusicListView musicListView) {
		mMusicListView = musicListView;
	}

	/**
	 * Both maps are null afterwards, so the next loadAudio rebuilds the metadata map and the cache
	 * from scratch; observers must register again.
	 */
	public void unloadAudio() {
		KidsLog.d(TAG, "unloadAudio()");

		if (mAudioCursor != null) {
			mAudioCursor.close();
            mAudioCursor = null;
		}

        if (mAudioHashMap != null) {
            mAudioHashMap.clear();
            mAudioHashMap = null;
        }

		if(mGlobalMetadataMap!=null) {
			mGlobalMetadataMap.clear();
			mGlobalMetadataMap = null;
		}

		deleteObservers();
	}
}
