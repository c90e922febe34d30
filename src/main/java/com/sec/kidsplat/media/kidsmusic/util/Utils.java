/*
 * Static helpers for resource reads, bitmap decoding, shader loading and display density.
 * setCorrectDensity reads the LCD density from system properties, trying the new key, then the old
 * key, then DENSITY_DEVICE_STABLE. It writes that density into the context's resources and also
 * returns a configuration context carrying it. Two pieces of static state are shared: sImageScale,
 * set by init from a dimen resource and read by getImageScale, and the clickable rectangle, set by
 * setClickableRec and tested by isBirdClick. Until they are set, the scale is 1.0 and every click
 * test returns false.
 */
package com.sec.kidsplat.media.kidsmusic.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SemSystemProperties;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import com.sec.kidsplat.media.kidsmusic.R;
import com.sec.kidsplat.media.kidsmusic.util.logging.KidsLog;
import com.sec.kidsplat.media.kidsmusic.util.logging.LogTag;

import java.io.InputStream;

/**
 * Helper class that wraps resource access and display density handling.
 */

public final class Utils {
    private static final String TAG = Utils.class.getSimpleName();
    private static float sImageScale = 1.0F;
    /**
     * Holds the caller's own RectF reference, so later changes to that object move the hit area.
     */
    private static RectF mRectF = null;

    
    private static final String DEFAULT_DENSITY_PROPERTY_KEY = "ro.sf.init.lcd_density";
    private static final String OLD_DEFAULT_DENSITY_PROPERTY_KEY = "ro.sf.lcd_density";
    /**
     * Default passed to the property lookup so an absent property can be told apart from a real
     * value.
     */
    private static final String INVALID_DENSITY_DEFINITION = "INVALID_DENSITY_DEF";
    
    
    /**
     * Decodes as ARGB_8888 and marks the bitmap DENSITY_NONE so it is drawn at its pixel size
     * without density scaling; returns null when decoding fails.
     */
    public static Bitmap decodeCorrectBitmapFromResourcesForSGI(Resources res, int resId) {
        Bitmap newBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap originalBitmap = BitmapFactory.decodeResource(res, resId, options);
        if(originalBitmap != null) {
            newBitmap = originalBitmap;
            newBitmap.setDensity(Bitmap.DENSITY_NONE);
        } else {
            KidsLog.d(TAG, "Unable to load " + resId + "bitmap from resources");
        }
        return newBitmap;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static int getDensityFromSystemProperties() {
        int density = DisplayMetrics.DENSITY_DEVICE_STABLE;
        String densityDef = SemSystemProperties.get(DEFAULT_DENSITY_PROPERTY_KEY, INVALID_DENSITY_DEFINITION);

        if (INVALID_DENSITY_DEFINITION.equals(densityDef)) {
            KidsLog.d(TAG, "Default density property not found. Trying to use the old one.");
            densityDef = SemSystemProperties.get(OLD_DEFAULT_DENSITY_PROPERTY_KEY, INVALID_DENSITY_DEFINITION);
            if (INVALID_DENSITY_DEFINITION.equals(densityDef)) {
                KidsLog.d(TAG, "Old density property not found. Using DisplayMetrics.DENSITY_DEVICE_STABLE.");
            } else {
                density = parseDensity(densityDef);
            }
        } else {
            // An unparsable property value falls back to DENSITY_DEVICE_STABLE inside
            // parseDensity.
            density = parseDensity(densityDef);
        }
        return density;
    }

	/**
	 * Unlike ResourceUtils.getDimensionPixelSize, a missing id here throws instead of returning
	 * zero.
	 */
	public static int getDimension(Resources res, int dimResId) {
		return res.getDimensionPixelSize(dimResId);
	}

	/**
	 * A null drawable gives 0; the intrinsic height is returned as-is, so a drawable without one
	 * yields -1.
	 */
	public static float getDrawableHeight(Drawable d) {
		float height = 0;
		if (d != null) {
			height = d.getIntrinsicHeight();
		} else {
			KidsLog.e(LogTag.MUSIC, "Error getting drawable width. Drawable instance is null.");
		}
		return height;
	}

	public static float getDrawableWidth(Context context, Drawable d) {
		float width = 0;
		if (d != null) {
			width = d.getIntrinsicWidth();
		} else {
			KidsLog.e(LogTag.MUSIC, "Error getting drawable width. Drawable instance is null.");
		}
		return width;
	}

	public static float getFloat(Resources res, int resourceId) {
		TypedValue typedValue = new TypedValue();
		// References are resolved, and getFloat reads the value's data as a float, so the resource
		// must be stored as a float.
		res.getValue(resourceId, typedValue, true);
		return typedValue.getFloat();
	}

	public static float getImageScale() {
		return sImageScale;
	}

	public static int getInteger(Resources res, int resId) {
		return res.getInteger(resId);
	}

	public static int getResourceColor(Resources res, int colorResId) {
		return res.getColor(colorResId);
	}

	public static String getString(Resources res, int resourceId) {
		return res.getString(resourceId);
	}

	/**
	 * Must run before getImageScale returns the resource value instead of the 1.0 default.
	 */
	public static void init(Context context) {
		setImageScale(context);
	}

	/**
	 * @param x
	 * @param y
	 * @return return true if x,y point is contained within BirdButtonRectangle borders (the click is on the bird) and
	 *         false otherwise
	 */
	public static boolean isBirdClick(float x, float y) {
		return mRectF != null && mRectF.contains(x, y);
	}
	
	@TargetApi(Build.VERSION_CODES.N)
	private static int parseDensity(final String densityDef) {
		// E.g. "480" gives 480, while "abc" logs the error and keeps DENSITY_DEVICE_STABLE.
		int density = DisplayMetrics.DENSITY_DEVICE_STABLE;
		try {
			density = Integer.valueOf(densityDef);
		} catch (final NumberFormatException e) {
			KidsLog.e(TAG, "An error happened when trying to parse the density.", e);
		}
		return density;
	}

	/**
	 * Reads the shader programs from the assets.
	 */

	public static String readShader(Context context, String name) {
		StringBuffer shaderProgramBuffer = new StringBuffer();

		try (InputStream inputStream = context.getAssets().open(name)) {
			// The buffer is sized by available() and filled by one read, and each byte becomes one
			// char, so the text is taken as single-byte characters.
			byte[] buffer = new byte[inputStream.available()];
			if (inputStream.read(buffer) != -1) {
				for (byte b : buffer) {
					shaderProgramBuffer.append((char) b);
                }
			}
		} catch (Exception e) {
            // On any failure the method still returns a string, possibly empty, never null.
            Log.e(TAG, "Can't read shader");
		}

		return shaderProgramBuffer.toString();
	}

	public static void setClickableRec(RectF rectF) {
		mRectF = rectF;
	}

	/**
	 * Below Android N, or for a null context, the given context is returned unchanged.
	 */
	public static Context setCorrectDensity(final Context context) {
        Context newContext = context;

        if (newContext != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Apply the density read from the system properties to the resources and the returned context
                int density = getDensityFromSystemProperties();
                Resources resources = newContext.getResources();
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                Configuration configuration = resources.getConfiguration();

                displayMetrics.densityDpi = density;
                // Both objects get the same value so the metrics and the configuration agree after
                // the update.
                configuration.densityDpi = density;

                // Updates the given context's own resources in place;
                // RequestPermissionsActivityBase.onCreate ignores the returned context and relies
                // on this side effect.
                resources.updateConfiguration(configuration, displayMetrics);
                newContext = newContext.createConfigurationContext(configuration);
            }
        } else {
            KidsLog.d(TAG, "Given context is null, could not set the density to the default");
        }
        return newContext;
    }

	private static void setImageScale(Context context) {
		// Reads R.dimen.image_scale through getFloat, so a missing resource throws here.
		sImageScale = Utils.getFloat(context.getResources(), R.dimen.image_scale);
	}
}
