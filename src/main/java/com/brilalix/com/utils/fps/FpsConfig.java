package com.brilalix.com.utils.fps;

public class FpsConfig {
    public static final long TIMEOUT_SHORT = 5000;
    public static final long TIMEOUT_LONG = 15000;
    public static final long TIMEOUT_EXTRA = 15000;
    public static boolean pathValidated;
    public static boolean defaultTrusted=true;
}
