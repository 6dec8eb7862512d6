package com.qualevik.fido.client.sdk.model;

/**
 * UAF protocol / ASM version (FIDO UAF Protocol spec, Version dictionary).
 */
public class Version implements Comparable<Version> {
    public int major;
    public int minor;

    public Version() {
    }

    public Version(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Version)) {
            return false;
        }
        Version v = (Version) o;
        return major == v.major && minor == v.minor;
    }

    @Override
    public int hashCode() {
        return major * 31 + minor;
    }

    @Override
    public int compareTo(Version other) {
        if (major != other.major) {
            return major < other.major ? -1 : 1;
        }
        return minor == other.minor ? 0 : (minor < other.minor ? -1 : 1);
    }

    @Override
    public String toString() {
        return major + "." + minor;
    }
}
