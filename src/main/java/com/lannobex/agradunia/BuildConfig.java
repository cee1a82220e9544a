package com.lannobex.agradunia;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.lannobex.vindhyanews";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "vindhyanews";
    public static final int VERSION_CODE = 484;
    public static final String VERSION_NAME = "5.3.36";
}
