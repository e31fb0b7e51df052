package com.solriren.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.solriren.app";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 19;
  public static final String VERSION_NAME = "1.0.18";
  public static final boolean USE_FIREBASE_EMULATORS = false;
}
