package com.sec.kidsplat.media.kidsmusic;

public final class R {
}
