package com.normevik.vcz;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * The name is the app package followed by the JPush message permission suffix.
   */
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.normevik.vcz.permission.JPUSH_MESSAGE";
  }
}
