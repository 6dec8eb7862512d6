package com.qualevik.sdk.authenticator.time;

/** Where a time reading came from: the NTP-synchronised clock or the device's system clock. */
public enum TimeSource {
    NTP,
    SYSTEM
}
