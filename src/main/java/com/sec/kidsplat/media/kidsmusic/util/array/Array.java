package com.sec.kidsplat.media.kidsmusic.util.array;

import com.sec.kidsplat.media.kidsmusic.util.logging.KidsLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class Array {

    private static final String TAG = "Kids Gallery Array utils";

    /**
     * Safe Array.copy replacement. Its use is indicated in situations where regular and direct calls to the default Java's System.arraycopy aren't bulletproof.
     *
     * @param src the source array.
     * @param srcPos starting position in the source array.
     * @param dest the destination array.
     * @param destPos starting position in the destination array.
     * @param length the number of array elements to be copied.
     *
     * @throws IndexOutOfBoundsException if copying would cause access of data outside array bounds.
     * @throws ArrayStoreException if an element in the src array could not be stored into the dest array because of a type mismatch.
     * @throws NullPointerException if either src or dest is null.
     */
    public static void copyIt(Object src, int srcPos, Object dest, int destPos, int length) {
        // Only NoSuchMethodError is caught, so bounds, type and null errors from arraycopy still
        // reach the caller as documented.
        try {
            System.arraycopy(src, srcPos, dest, destPos, length);
        } catch (NoSuchMethodError e) {
            KidsLog.e(TAG, "Error when calling System array copy method. Now recovering ...", e);
            if(src instanceof byte[]) {
                KidsLog.d(TAG, "Copying a array of bytes using an alternative array-copy implementation.");
                // The fallback handles byte arrays only; dest is cast to byte[], so a byte source
                // with any other destination throws ClassCastException here.
                ByteBuffer buffer = ByteBuffer.wrap((byte[]) dest);
                ((Buffer) buffer).position(destPos);
                // Copies length bytes from src[srcPos] into dest starting at destPos; for example,
                // destPos 4 and length 3 fill dest[4] to dest[6].
                buffer.put((byte[]) src, srcPos, length);
            }else {
                KidsLog.e(TAG, "No array-copy alternative method implemented to the entry type.");
            }
        }
    }
}
