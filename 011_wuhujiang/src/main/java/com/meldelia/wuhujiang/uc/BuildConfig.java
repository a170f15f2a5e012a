package com.meldelia.wuhujiang.uc;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
