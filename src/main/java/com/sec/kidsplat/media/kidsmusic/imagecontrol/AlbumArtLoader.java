/*
 * Builds an SGI bitmap texture for one Audio on a background thread and hands it to either a
 * listener or a weakly held track icon. Audio with metadata is looked up in the shared ImageCache
 * under the last path segment of its album art URI, and a miss is decoded and cached. An
 * add-content button gets a fixed drawable, and any other non-null audio gets a stub logo. The
 * icon constructor registers each task in a static per-album map so that a newer request cancels
 * the older one; the listener constructor skips that map.
 */
package com.sec.kidsplat.media.kidsmusic.imagecontrol;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.LongSparseArray;

import com.samsung.android.sdk.sgi.render.SGBitmapTexture2DProperty;
import com.samsung.android.sdk.sgi.render.SGTextureWrapType;
import com.sec.kidsplat.media.kidsmusic.R;
import com.sec.kidsplat.media.kidsmusic.entity.Audio;
import com.sec.kidsplat.media.kidsmusic.musiclist.listview.ITrackIcon;
import com.sec.kidsplat.media.kidsmusic.util.BitmapLoader;
import com.sec.kidsplat.media.kidsmusic.util.logging.KidsLog;
import com.sec.kidsplat.media.kidsmusic.util.logging.LogTag;
import com.sec.kidsplat.media.kidsmusic.util.music.MusicMetadata;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Loads album art in background and passes result to contained view
 */
public class AlbumArtLoader extends AsyncTask<Audio, Void, SGBitmapTexture2DProperty> {
    private static final String TAG = "KidsMusic";
    /**
     * Static and shared by every instance, so at most one registered icon task exists per album
     * id; entries leave only when replaced or when clearTasks runs, not when a task finishes.
     */
    private static final LongSparseArray<AlbumArtLoader> tasks = new LongSparseArray<>();

    /**
     * Weak so a pending task does not keep the icon alive; it is null for listener-based loaders,
     * which onPostExecute relies on.
     */
    private final WeakReference imageViewReference;
    private OnAlbumArtLoaderFinish onLoadFinishListener;
    private final ContentResolver resolver;
    private final Resources resources;

    public AlbumArtLoader(Context context, ITrackIcon trackIcon, long albumId) {
        resolver = context.getContentResolver();
        resources = context.getResources();

        imageViewReference = new WeakReference(trackIcon);

        // Cancellation must come before registering this task, otherwise the lookup would find and
        // cancel this very instance.
        cancelPotentialWork(albumId);

        tasks.put(albumId, this);
    }

    public AlbumArtLoader(Context context, OnAlbumArtLoaderFinish onLoadFinishListener) {
        resolver = context.getContentResolver();
        resources = context.getResources();

        this.onLoadFinishListener = onLoadFinishListener;
        imageViewReference = null;
    }

    /**
     * Cancels another task that is referenced by specified album
     *
     * @param albumId specified album that referenced by task that needs to be canceled
     */
    private void cancelPotentialWork(long albumId) {
        AlbumArtLoader oldTask = tasks.get(albumId);
        if (oldTask != null) {
            oldTask.cancel(true);
            tasks.remove(albumId);
        }
    }

    /**
     * Gets image from ContentResolver or sets placeholder if music does not contain album art
     *
     * @param audio audio from which album art needs to be extracted
     * @return extracted album art in BitmapTexture
     */
    private SGBitmapTexture2DProperty getAlbumTexture(Audio audio) {
        Bitmap bitmap = null;
        // On FileNotFoundException the fallback art is chosen by the audio's default index; on any
        // other IOException the bitmap stays null and the method returns null.
        try (InputStream input = resolver.openInputStream(audio.getMetadata().getAlbumArt())) {
            bitmap = BitmapUtils.decodeSampledBitmapFromInputStream(input);
        } catch (FileNotFoundException e) {
            bitmap = BitmapUtils.decodeSampledBitmapFromResource(resources,
                    MusicMetadata.defaultAlbumArtNamesPlayer[audio.getIdAudioDefault()]);
        } catch (IOException e) {
            KidsLog.e(TAG, "Failed to decode album art.", e);
        }

        SGBitmapTexture2DProperty texture2DProperty = null;
        // A cancelled task returns null, and because put ignores null, nothing is cached and a
        // later request decodes again.
        if(!isCancelled()) {
            if (bitmap != null) {
                // Create a texture property that will be used to create actual texture
                texture2DProperty = new SGBitmapTexture2DProperty(
                        SGTextureWrapType.CLAMP_TO_EDGE, SGTextureWrapType.CLAMP_TO_EDGE);
                texture2DProperty.setBitmap(BitmapLoader.getFriendlyBitmapForSgi(bitmap));
            }
        }
        return texture2DProperty;
    }

    /**
     * Creates stub image
     *
     * @return stub texture
     */
    private SGBitmapTexture2DProperty getStubTexture() {
        SGBitmapTexture2DProperty texture2DProperty = new SGBitmapTexture2DProperty(
                SGTextureWrapType.CLAMP_TO_EDGE, SGTextureWrapType.CLAMP_TO_EDGE);
        KidsLog.d(LogTag.MUSIC, "Audio object is null. Setting default image as album cover.");
        Bitmap bitmapForStub = BitmapUtils.decodeSampledBitmapFromResource(resources, R.drawable.default_logo);
        texture2DProperty.setBitmap(BitmapLoader.getFriendlyBitmapForSgi(bitmapForStub));
        return texture2DProperty;
    }

    /**
     * Cancels all loading operations that are pending for images
     */
    public void clearTasks() {
        final int size = tasks.size();
        for (int i = 0; i < size; ++i) {
            // The size is captured before the loop and the map is cleared only afterwards, so no
            // entry is removed while indices are still being read.
            tasks.valueAt(i).cancel(true);
        }
        tasks.clear();
    }

    @Override
    protected SGBitmapTexture2DProperty doInBackground(Audio... params) {
        SGBitmapTexture2DProperty result = null;

        // Only the first argument is used; a null audio falls through every branch and the task
        // returns null.
        Audio audio = params[0];
        if (audio != null) {
            if (audio.getMetadata() != null) {
                String cacheKey = audio.getMetadata().getAlbumArt().getLastPathSegment();
                result = ImageCache.getInstance().get(cacheKey);

                if (result == null) {
                    result = getAlbumTexture(audio);
                    // A null result from a failed or cancelled decode is not stored, so the next
                    // request for the same key retries the decode.
                    ImageCache.getInstance().put(cacheKey, result);
                }
            } else if (audio.isAddContentButton()) {
                result = BitmapLoader.getInstance()
                        .getTexture(resources, R.drawable.add_more_music_button);
            } else {
                result = getStubTexture();
            }
        }

        return result;
    }

    @Override
    protected void onPostExecute(SGBitmapTexture2DProperty sgBitmap) {
        super.onPostExecute(sgBitmap);
        // The listener takes precedence and also receives null results, while the icon is only
        // updated with a non-null texture; AsyncTask skips this method entirely once the task is
        // cancelled.
        if (onLoadFinishListener != null) {
            onLoadFinishListener.onLoaderFinish(sgBitmap);
        }
        else if(imageViewReference != null) {
            ITrackIcon trackIcon = (ITrackIcon) imageViewReference.get();
            if (trackIcon != null && sgBitmap != null) {
                trackIcon.setAlbumIcon(sgBitmap);
            }
        }
    }

    public interface OnAlbumArtLoaderFinish {

        void onLoaderFinish(SGBitmapTexture2DProperty texture);
    }
}
