package com.sec.kidsplat.media.kidsmusic.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.sec.kidsplat.media.kidsmusic.util.logging.KidsLog;
import com.sec.kidsplat.media.kidsmusic.util.logging.LogTag;

/**
 * Application resources utility class
 */
public final class ResourceUtils {
    /**
     * Zero is never a valid resource ID, so it marks the absence of a resource.
     */
    public static final int INVALID_RESOURCE = 0;

    /**
     * Gets floating point dimension value associated to the specified
     * resource Id.
     * 
     * @param resId Resource identifier.
     * @return Resource dimension.
     */
    public static float getDimension(Context context, int resId) {
        // On a null context, null Resources or unknown ID, this logs and returns 0 instead of
        // throwing. The other getters below follow the same pattern with their own defaults.
        float dim = 0.0f;
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                try {
                    dim = resources.getDimension(resId);
                } catch (Resources.NotFoundException e) {
                    KidsLog.e(LogTag.EXCEPTION, "Error getting dimension from resources. Dimension Id: "
                            + resId, e);
                }
            } else {
                KidsLog.e(LogTag.MUSIC,
                        "Error getting dimension from resources. Resources instance is null. Dimension Id: " + resId);
            }
        } else {
            KidsLog.e(LogTag.MUSIC,
                    "Error getting dimension from resources. Context instance is null. Dimension Id: " + resId);
        }
        return dim;
    }

    /**
     * Gets integer dimension value associated to the specified resource Id.
     * 
     * @param resId Resource identifier.
     * @return Resource dimension.
     */
    public static int getDimensionAsInt(Context context, int resId) {
        // Truncates toward zero, so 12.7 becomes 12 and 0.6 becomes 0. getDimensionPixelSize
        // rounds instead and never turns a non-zero size into 0.
        return (int) getDimension(context, resId);
    }

    /**
     * Gets dimension pixel size value associated to the specified resource
     * identifier.
     * 
     * @param context Associated context.
     * @param resId Resource identifier.
     * @return Resource dimension pixel size.
     */
    public static int getDimensionPixelSize(Context context, int resId) {
        // Returns 0 on failure, which is also a valid pixel size, so a missing dimension cannot be
        // told apart from a zero one.
        int dim = 0;
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                try {
                    dim = resources.getDimensionPixelSize(resId);
                } catch (Resources.NotFoundException e) {
                    KidsLog.e(LogTag.EXCEPTION, "Error getting dimension pixel size from resources. Dimension Id: "
                            + resId, e);
                }
            } else {
                KidsLog.e(LogTag.MUSIC,
                        "Error getting dimension pixel size from resources. Resources instance is null. Dimension Id: "
                                + resId);
            }
        } else {
            KidsLog.e(LogTag.MUSIC,
                    "Error getting dimension " + " pixel size from resources. Context instance is null. "
                            + "Dimension Id: " + resId);
        }
        return dim;
    }

    /**
     * Gets drawable object associated to the given resource Id.
     * 
     * @param context Associated context.
     * @param resId Drawable identifier.
     * @return Drawable object.
     */
    public static Drawable getDrawable(Context context, int resId) {
        // Only ID 0 is screened before the lookup; any other unknown ID reaches getDrawable and
        // raises Resources.NotFoundException.
        return context == null || resId == ResourceUtils.INVALID_RESOURCE ? null : context
                .getResources().getDrawable(resId);
    }

    /**
     * Gets integer value associated to the specified resource Id.
     * 
     * @param resId Resource identifier.
     * @return Integer value.
     */
    public static int getInteger(Context context, int resId) {
        // As with dimensions, 0 is returned on failure and is indistinguishable from a stored 0.
        int value = 0;
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                try {
                    value = resources.getInteger(resId);
                } catch (Resources.NotFoundException e) {
                    KidsLog.e(LogTag.EXCEPTION, "Error getting integer from resources. Integer Id: " + resId, e);
                }
            } else {
                KidsLog.e(LogTag.MUSIC,
                        "Error getting integer from resources. Resources instance is null. Integer Id: " + resId);
            }
        } else {
            KidsLog.e(LogTag.MUSIC,
                    "Error getting integer from resources. Context instance is null. Integer Id: " + resId);
        }
        return value;
    }

    /**
     * Gets string value associated to the given resource Id.
     * 
     * @param resId Resource identifier.
     * @return Resource string value.
     */
    public static String getString(Context context, int resId) {
        // Returns null, not an empty string, on any failure, so callers must check before use.
        String value = null;
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                try {
                    value = resources.getString(resId);
                } catch (Resources.NotFoundException e) {
                    KidsLog.e(LogTag.EXCEPTION, "Error getting string from resources. String Id: " + resId, e);
                }
            } else {
                KidsLog.e(LogTag.MUSIC,
                        "Error getting string from resources. Resources instance is null. String Id: " + resId);
            }
        } else {
            KidsLog.e(LogTag.MUSIC,
                    "Error getting string from resources. Context instance is null. String Id: " + resId);
        }
        return value;
    }

    /**
     * Gets resource value associated to the given resource Id.
     * 
     * @param context Associated context.
     * @param resId Resource identifier.
     * @param outValue Object that receives the resource value.
     * @param resolveRefs Whether references are resolved.
     */
    public static void getValue(Context context, int resId, TypedValue outValue,
            boolean resolveRefs) {
        // On failure outValue is left as passed in, so a caller that does not reset it cannot tell
        // a miss from its earlier content.
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                try {
                    resources.getValue(resId, outValue, resolveRefs);
                } catch (Resources.NotFoundException e) {
                    KidsLog.e(LogTag.EXCEPTION, "Error getting value from resources. Value Id: " + resId, e);
                }
            } else {
                KidsLog.e(LogTag.MUSIC,
                        "Error getting value from resources. Resources instance is null. Value Id: " + resId);
            }
        } else {
            KidsLog.e(LogTag.MUSIC,
                    "Error getting value from resources. Context instance is null. Value Id: " + resId);
        }
    }
}
