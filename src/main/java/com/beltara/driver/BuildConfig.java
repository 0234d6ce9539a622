package com.beltara.driver;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.beltara.driver";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "staging";
  public static final int VERSION_CODE = 121;
  public static final String VERSION_NAME = "2.1.81";
  public static final String OPEN_API_URL = "https://oapi.freight-app.example";
}
