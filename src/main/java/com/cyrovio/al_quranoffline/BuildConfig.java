package com.cyrovio.al_quranoffline;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.cyrovio.al_quranoffline";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 4;
    public static final String VERSION_NAME = "2.2";
}
