package com.pelvavik.fm.uc;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
