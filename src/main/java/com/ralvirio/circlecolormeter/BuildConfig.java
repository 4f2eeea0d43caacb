package com.ralvirio.circlecolormeter;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
