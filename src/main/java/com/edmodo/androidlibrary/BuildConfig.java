package com.edmodo.androidlibrary;

public final class BuildConfig {
    public static final boolean ACCEPT_PARENTS = false;
    public static final String BUILD_TYPE = "release";
    public static final boolean CAN_ENV_SWITCH = false;
    public static final String COMMIT_ID = "08c83";
    public static final String COMMIT_TIME = "2023-12-04 18:15:46 +0800";
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.edmodo.androidlibrary";
}
