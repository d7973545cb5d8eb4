package com.symevex.jssg;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
