/*
 * Lets an item receive an album cover texture.
 */
package com.sec.kidsplat.media.kidsmusic.musiclist.listview;

import com.samsung.android.sdk.sgi.render.SGBitmapTexture2DProperty;

public interface ITrackIcon {
    void setAlbumIcon(SGBitmapTexture2DProperty albumIcon);
}
