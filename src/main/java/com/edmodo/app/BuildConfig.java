package com.edmodo.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.edmodo.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "android";
}
