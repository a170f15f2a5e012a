package com.Na.Mileno;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
