package com.calletro.xray.ui;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.calletro.xray.ui";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mobileGoogle";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "0.0.11-alpha";
  public static final String FLAVOR_vendor = "google";
  public static final String FLAVOR_platform = "mobile";
  @Deprecated
  public static final String APPLICATION_ID = "com.calletro.xray.ui";
}
