package com.dji.vision;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
