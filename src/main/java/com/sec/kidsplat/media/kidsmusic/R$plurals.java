package com.sec.kidsplat.media.kidsmusic;

/**
 * Quantity string ids. Read with getQuantityString(id, count, args), where count selects the
 * plural form and is not itself formatted in.
 */
public final class R$plurals {
        public static final int talkback_hour_up = 2131034112;
        public static final int talkback_min_up = 2131034113;
        public static final int talkback_sec_up = 2131034114;
}
