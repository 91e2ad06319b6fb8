package com.dallero;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dallero";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mobileGoogle";
  public static final int VERSION_CODE = 41;
  public static final String VERSION_NAME = "1.0.3";
  // Fields from product flavor: mobileGoogle
  public static final String FLAVOR_platform = "mobile";
  public static final String FLAVOR_vendor = "google";
}
