package com.sec.kidsplat.media.kidsmusic;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sec.kidsplat.media.kidsmusic";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tablet_universal_sep_90";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "03.05.12";
}
