package com.tencent.tmgp.ynyz;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
