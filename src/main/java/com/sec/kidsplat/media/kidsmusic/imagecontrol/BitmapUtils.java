package com.sec.kidsplat.media.kidsmusic.imagecontrol;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.sec.kidsplat.media.kidsmusic.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Utilities for managing bitmaps easily
 */
public class BitmapUtils {
    /**
     * Target edge length in pixels for downsampling.
     */
    private static final int MAX_IMAGE_SIZE = 250;

    /**
     * Calculates optimal sample size for scaling down bitmap
     *
     * @param options bitmap options that contain image properties
     * @return sample size, a power of 2
     */
    public static int calculateInSampleSize(BitmapFactory.Options options) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // For example, 1000x800 gives halves of 500 and 400, so the size goes 1 to 2 and then
        // stops at 500/2 = 250, decoding about 500x400. The loop stops once either half would
        // reach 250 or less, so 600x260 keeps 1.
        if (height > MAX_IMAGE_SIZE || width > MAX_IMAGE_SIZE) {

            final int halfHeight = height >> 1;
            final int halfWidth = width >> 1;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested MAX_IMAGE_SIZE size.
            while ((halfHeight / inSampleSize) > MAX_IMAGE_SIZE
                    && (halfWidth / inSampleSize) > MAX_IMAGE_SIZE) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Extracts a bitmap from the given input stream and possibly scales it down to a lower resolution
     *
     * @param inputStream input stream from which image result needs to be decoded
     * @return sampled bitmap
     */
    public static Bitmap decodeSampledBitmapFromInputStream(InputStream inputStream) throws IOException {
        if (inputStream != null) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // This pass fills only the dimensions, then the stream goes back to its start. Without
            // mark support the dimensions stay unset and the sample size comes out as 1.
            options.inJustDecodeBounds = true;
            if (inputStream.markSupported()) {
                // Here we "remember" how many bytes we are allowed to "read ahead"
                inputStream.mark(Integer.MAX_VALUE);
                BitmapFactory.decodeStream(inputStream, null, options);
                inputStream.reset();
            }
            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options);
            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            if (bitmap != null) {
                // Density 0 means no density, so drawing does not rescale the bitmap for the
                // screen density.
                bitmap.setDensity(Bitmap.DENSITY_NONE);
            }
            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * Extracts a bitmap from the given resource and possibly scales it down to a lower resolution
     *
     * @param resources resource from which image result needs to be decoded
     * @param resId     resource id that should be resampled
     * @return sampled bitmap
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources resources, int resId) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only decode: no pixels are allocated, and only outWidth and outHeight are filled.
        BitmapFactory.decodeResource(resources, resId, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resId, options);
        bitmap.setDensity(Bitmap.DENSITY_NONE);

        return bitmap;
    }

    /**
     * Creates dark transparent mask on top of the given bitmap
     *
     * @param resources resources that will contain color of transparent mask
     * @param source    bitmap that needs to get a mask
     * @return bitmap with transparent mask
     */
    public static Bitmap getBitmapWithDarkOverlay(Resources resources, Bitmap source) {
        Bitmap result = null;
        if (source != null && resources != null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint overlayPaint = new Paint();
            // DST_ATOP keeps the source's alpha, so the overlay colour appears only inside the
            // source's shape, blended over it by the overlay's own alpha.
            overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
            canvas.drawColor(resources.getColor(R.color.dark_overlay));
            canvas.drawBitmap(source, 0, 0, overlayPaint);
        }
        return result;
    }
}
