package com.zensatia;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zensatia";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 513;
  public static final String VERSION_NAME = "5.2.1";
}
