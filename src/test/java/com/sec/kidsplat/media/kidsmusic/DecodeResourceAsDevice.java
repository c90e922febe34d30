package com.sec.kidsplat.media.kidsmusic;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

/**
 * Host part: decodes a resource the way the device's BitmapFactory does, through decodeResourceStream, so that a
 * compiled nine-patch keeps its chunk (Robolectric's own decodeResource drops it). Named in robolectric.properties.
 */
@Implements(BitmapFactory.class)
public class DecodeResourceAsDevice extends ShadowBitmapFactory {
    @Implementation
    protected static Bitmap decodeResource(Resources res, int id, BitmapFactory.Options options) {
        TypedValue value = new TypedValue();
        return BitmapFactory.decodeResourceStream(res, value, res.openRawResource(id, value), null, options);
    }
}
