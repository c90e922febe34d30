// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.render;

import android.content.res.AssetManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads only the 16-byte ASTC header: magic 13 AB A1 5C, block dims, then 3-byte little-endian x, y, z sizes. */
public final class SGCompressedTextureFactory {
    public static SGBitmapTexture2DProperty createTexture(AssetManager assets, String path) {
        byte[] h = new byte[16];
        try (InputStream in = assets.open(path)) {
            new DataInputStream(in).readFully(h);
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot read ASTC texture " + path, e);
        }
        if ((h[0] & 0xFF) != 0x13 || (h[1] & 0xFF) != 0xAB || (h[2] & 0xFF) != 0xA1 || (h[3] & 0xFF) != 0x5C) {
            throw new IllegalArgumentException("not an ASTC file: " + path);
        }
        SGBitmapTexture2DProperty texture =
                new SGBitmapTexture2DProperty(SGTextureWrapType.CLAMP_TO_EDGE, SGTextureWrapType.CLAMP_TO_EDGE);
        texture.mWidth = (h[7] & 0xFF) | (h[8] & 0xFF) << 8 | (h[9] & 0xFF) << 16;
        texture.mHeight = (h[10] & 0xFF) | (h[11] & 0xFF) << 8 | (h[12] & 0xFF) << 16;
        return texture;
    }
}
