package com.sec.kidsplat.media.kidsmusic;

/**
 * Declares no attribute ids, so this package defines no custom XML attributes of its own.
 */
public final class R$attr {
}
