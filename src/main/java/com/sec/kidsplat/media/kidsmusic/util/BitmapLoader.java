package com.sec.kidsplat.media.kidsmusic.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.util.SparseArray;

import com.samsung.android.sdk.sgi.render.SGBitmapTexture2DProperty;
import com.samsung.android.sdk.sgi.render.SGTextureWrapType;
import com.sec.kidsplat.media.kidsmusic.util.logging.KidsLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * It handles the Bitmaps loading from resources and optimize them as textures needed by SGI.
 */
public class BitmapLoader {
    /**
     * Created lazily; neither getInstance nor clearInstance synchronizes, so use them from one
     * thread.
     */
    private static BitmapLoader instance = null;
    private static String TAG = "LogMusic:" + BitmapLoader.class.getSimpleName();

    /**
     * destroys the existing instance. To be used when putting the application on "stand by".
     */
    public static void clearInstance() {
        // Drops the reference only. Call destroy first, or the cached bitmaps are never recycled
        // by this class.
        instance = null;
    }

    /**
     * Prepares the bitmap to be used on SGI, applying low-pass (anti-aliasing filter) filter.
     * 
     * @param bitmap Bitmap to modified
     * @return the returned bitmap is always ARGB_8888, or null if the input is null.
     */
    public static Bitmap getFriendlyBitmapForSgi(Bitmap bitmap) {
        Bitmap result = null;

        if (bitmap == null) {
            KidsLog.d(TAG, "getFriendlyBitmapForSgi received a null parameter");
        } else {
            // Creates a bitmap that can be used on Android.
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas tempCanvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Applies the low-pass filter (anti-aliasing).
            paint.setFilterBitmap(true);
            tempCanvas.drawBitmap(bitmap, 0, 0, paint);
            // Clears the density so the bitmap is not scaled.
            result.setDensity(Bitmap.DENSITY_NONE);
        }

        return result;
    }

    /**
     * Creates or retrieves the existing instance.
     * 
     * @return If instance is NULL creates new instance if not return the already created instance.
     */
    public static BitmapLoader getInstance() {
        if (instance == null) {
            instance = new BitmapLoader();
        }
        return instance;
    }

    /**
     * Separate caches keyed by resource id. The same id asked for through getBitmap and getTexture
     * is decoded and stored twice.
     */
    private final Map ninePatchBitmaps = new HashMap();
    private final SparseArray textureFromResource = new SparseArray();
    private final SparseArray bitmapFromResource = new SparseArray();

    /**
     * Hidden constructor to prevent external creation of this class.
     */
    private BitmapLoader() {
    }

    /**
     * Destroys all the instance. The instance should be recreated after calling this method if you need the
     * BitmapLoader again.
     */
    public final void destroy() {
        Iterator it = ninePatchBitmaps.values().iterator();

        while (it.hasNext()) {
            Bitmap bitmap = (Bitmap) it.next();

            bitmap.recycle();
        }
        ninePatchBitmaps.clear();

        // Textures are only dropped here; the ARGB_8888 copies they hold are not recycled.
        textureFromResource.clear();

        for (int i = 0; i < bitmapFromResource.size(); i++) {
            Bitmap currentBitmap = (Bitmap) bitmapFromResource.valueAt(i);

            // Guards against bitmaps a caller already recycled after getting them from getBitmap.
            if (currentBitmap != null && !currentBitmap.isRecycled()) {
                currentBitmap.recycle();
            }
        }
        bitmapFromResource.clear();
    }

    /**
     * Gets the bitmap from Resources while avoiding any scaling.
     * 
     * @param resources - Application resources to get image from.
     * @param resourceId - Desired image id to get.
     * @return Returns the desired image Bitmap.
     */
    public Bitmap getBitmap(Resources resources, int resourceId) {
        // A cache hit returns the same Bitmap object each time, so a caller recycling it breaks
        // later lookups.
        Bitmap bitmap = (Bitmap) bitmapFromResource.get(resourceId);

        if (bitmap == null) {
            bitmap = Utils.decodeCorrectBitmapFromResourcesForSGI(resources, resourceId);
            // A failed decode is not cached, so every later call retries it.
            if (bitmap != null) {
                bitmapFromResource.put(resourceId, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Loads a NinePatch from the given resources id. Please notice that the loader will not chunk the available
     * resource. Instead the chunked version was created in advance.
     * 
     * @param resources - Resources instance.
     * @param resourceId - Resource id.
     * 
     * @return a Bitmap sliced in a "NinePatch" slicing is mandatory
     */
    public Bitmap getNinePatch(Resources resources, int resourceId) {
        Bitmap bitmap = (Bitmap) ninePatchBitmaps.get(resourceId);

        if (bitmap == null) {
            bitmap = Utils.decodeCorrectBitmapFromResourcesForSGI(resources, resourceId);
            if (bitmap != null) {
                KidsLog.d(TAG, "BitmapLoader.getNinePatch(): \t" + resources.getResourceName(resourceId)
                        + " width x height is: \t" + bitmap.getWidth() + "\t x \t" + bitmap.getHeight() + "\t;");

                // A bitmap without a valid chunk throws and is not cached; a failed decode returns
                // null instead of throwing.
                if (NinePatch.isNinePatchChunk(bitmap.getNinePatchChunk())) {
                    ninePatchBitmaps.put(resourceId, bitmap);
                } else {
                    throw new IllegalArgumentException("Specified resource is not a Nine Patch."
                            + " To retrieve other image resources use \"getTexture(...)\" methods.");
                }
            }
        }
        return bitmap;
    }

    /**
     * Gets a texture based on the resource id that can be used in SGI.
     * 
     * @param resources Application resources required to retrieve images.
     * @param resourceId Desired image id to get.
     * @return a SGBitmapTexture2DProperty object ready to be set in a node
     */
    public SGBitmapTexture2DProperty getTexture(Resources resources, int resourceId) {
        SGBitmapTexture2DProperty texture2DProperty = (SGBitmapTexture2DProperty) textureFromResource.get(resourceId);

        if (texture2DProperty == null) {
            Bitmap bitmap = Utils.decodeCorrectBitmapFromResourcesForSGI(resources, resourceId);

            if (bitmap != null) {
                texture2DProperty = getTextureFromBitmap(bitmap);
                // Only the texture is cached, not the decoded bitmap it was copied from.
                textureFromResource.put(resourceId, texture2DProperty);
            }
        }
        return texture2DProperty;
    }

    /**
     * Creates a new SGBitmapTexture2DProperty to be applied on nodes.
     * 
     * @param bitmap bitmap to be converted to texture
     * @return a SGBitmapTexture2DProperty object with the Bitmap.
     */
    public SGBitmapTexture2DProperty getTextureFromBitmap(Bitmap bitmap) {
        KidsLog.d(
                TAG,
                "getTextureFromBitmap(): "
                        + (bitmap != null ? "width x height is: " + bitmap.getWidth() + "x" + bitmap.getHeight()
                                : "bitmap is null!"));

        // CLAMP_TO_EDGE on both axes keeps edge pixels from wrapping to the opposite side.
        SGBitmapTexture2DProperty texture = new SGBitmapTexture2DProperty(SGTextureWrapType.CLAMP_TO_EDGE,
                SGTextureWrapType.CLAMP_TO_EDGE);
        // Each call makes a new copy; a null bitmap still yields a texture, holding a null bitmap.
        texture.setBitmap(getFriendlyBitmapForSgi(bitmap));
        return texture;
    }
}
