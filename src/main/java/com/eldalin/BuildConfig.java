package com.eldalin;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
