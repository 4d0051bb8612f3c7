package com.evleno.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evleno.app";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 100600;
  public static final String VERSION_NAME = "1.6.0";
}
