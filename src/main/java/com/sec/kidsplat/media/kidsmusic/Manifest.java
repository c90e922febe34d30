/*
 * Holds the app's custom intent permission name as a constant, nested under a permission class.
 */
package com.sec.kidsplat.media.kidsmusic;

public final class Manifest {
    public static final class permission {
        public static final String INTENT_PERMISSION = "com.sec.kidsplat.kidsmusic.INTENT_PERMISSION";
    }
}
