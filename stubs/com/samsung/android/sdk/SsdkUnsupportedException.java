// Stand-in for Samsung SDK core (com.samsung.android.sdk): SsdkUnsupportedException, thrown when the device
// does not support a Samsung SDK package.
package com.samsung.android.sdk;

public class SsdkUnsupportedException extends Exception {

    public static final int VENDOR_NOT_SUPPORTED = 0;

    private final int type;

    public SsdkUnsupportedException(String message, int type) {
        super(message);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
