package com.valdara.wuradar;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.twc.radar";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 300000052;
  public static final String VERSION_NAME = "3.0.0";
  public static final String GIT_SHA = "2aac495";
  public static final String JENKINS_BUILD_NUMBER = "52";
  public static final boolean HOCKEY_UPDATE_MANAGER = false;
}
