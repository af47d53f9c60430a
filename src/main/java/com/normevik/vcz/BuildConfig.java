package com.normevik.vcz;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
