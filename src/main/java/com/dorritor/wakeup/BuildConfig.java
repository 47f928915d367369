package com.dorritor.wakeup;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
