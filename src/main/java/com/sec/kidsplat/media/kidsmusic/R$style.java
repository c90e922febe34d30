package com.sec.kidsplat.media.kidsmusic;

/**
 * Style ids from 2131361792 (0x7F0A0000), entries 0 to 2. They are used as references and never as
 * values.
 */
public final class R$style {
        public static final int ActivityTheme = 2131361792;
        /** AlertDialog Style */
        public static final int AlertDialogCustom = 2131361793;
        public static final int RuntimePermissionTheme = 2131361794;
}
