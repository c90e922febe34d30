package com.sec.kidsplat.media.kidsmusic;

/**
 * The only layout id, 2130903040 (0x7F030000), for setContentView or LayoutInflater.inflate.
 */
public final class R$layout {
        public static final int runtime_permissions_bg = 2130903040;
}
