package com.sec.kidsplat.media.kidsmusic;
