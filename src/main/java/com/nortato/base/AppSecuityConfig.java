package com.nortato.base;

/**
 * Security switches of the launch library.
 */
public class AppSecuityConfig {
    /** Print caught stack traces (debug builds only). */
    public static boolean SHOW_PRINT_STACK = false;
}
