package com.calletro.ui;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.calletro.ui";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mobileGoogle";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String LIBRARY_PACKAGE_NAME = "com.calletro.ui";
  public static final String FLAVOR_platform = "mobile";
  public static final String FLAVOR_vendor = "google";
}
