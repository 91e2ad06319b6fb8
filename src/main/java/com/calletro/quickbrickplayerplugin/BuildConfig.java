package com.calletro.quickbrickplayerplugin;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.calletro.quickbrickplayerplugin";
  public static final String LIBRARY_PACKAGE_NAME = "com.calletro.quickbrickplayerplugin";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mobileGoogle";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  // Fields from product flavor: mobileGoogle
  public static final String FLAVOR_platform = "mobile";
  public static final String FLAVOR_vendor = "google";
}
