package com.miralor.amnan.statusandquotes;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.miralor.amnan.statusandquotes";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "1.5";
    public static final int VERSION_CODE = 7;
}
