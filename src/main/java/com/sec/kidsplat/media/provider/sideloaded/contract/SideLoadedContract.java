package com.sec.kidsplat.media.provider.sideloaded.contract;

import android.net.Uri;

/**
 * URIs of the sideloaded media provider. Changes to the media are notified on
 * SIDELOADED_CONTENT_URI; SIDELOADED_CONTENT_AUDIO_URI lies below it.
 */
public final class SideLoadedContract {
    public static final String AUTHORITY = "com.sec.kidsplat.media.provider.sideloaded";

    public static final Uri SIDELOADED_CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    public static final Uri SIDELOADED_CONTENT_AUDIO_URI = Uri.withAppendedPath(SIDELOADED_CONTENT_URI, "audio");

    private SideLoadedContract() { }
}
