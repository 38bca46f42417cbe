package com.dk.mp.cf;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
