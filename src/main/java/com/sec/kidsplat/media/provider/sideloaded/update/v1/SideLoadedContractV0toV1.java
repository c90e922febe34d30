package com.sec.kidsplat.media.provider.sideloaded.update.v1;

import android.net.Uri;

/**
 * URI of the media of the version 0 provider, whose rows are copied into the new database.
 */
public final class SideLoadedContractV0toV1 {
    public static final String AUTHORITY = "com.sec.kidsplat.mediaprovider.sideloaded";

    public static final Uri SIDELOADED_CONTENT_MEDIA_URI = Uri.parse("content://" + AUTHORITY + "/media");

    private SideLoadedContractV0toV1() { }
}
